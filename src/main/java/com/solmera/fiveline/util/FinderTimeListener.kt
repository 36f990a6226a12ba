/*
 * When the popup times out, guide_finder is set false before the timeOut callback runs.
 */
package com.solmera.fiveline.util

import com.solmera.fiveline.config.GuidePrefs
import com.solmera.fiveline.widgets.popup.PopupWindowUtils

internal class FinderTimeListener(private val timeOut: () -> Unit) : PopupWindowUtils.OnTimeListener {
    override fun onTimeOut() {
        GuidePrefs.setBoolean("guide_finder", false)
        timeOut()
    }

}
