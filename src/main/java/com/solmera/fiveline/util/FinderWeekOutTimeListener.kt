/*
 * When the popup times out, guide_finder_week_out is set false before the timeOut callback runs,
 * as on dismissal.
 */
package com.solmera.fiveline.util

import com.solmera.fiveline.config.GuidePrefs
import com.solmera.fiveline.widgets.popup.PopupWindowUtils

internal class FinderWeekOutTimeListener(private val timeOut: () -> Unit) : PopupWindowUtils.OnTimeListener {
    override fun onTimeOut() {
        GuidePrefs.setBoolean("guide_finder_week_out", false)
        timeOut()
    }

}
