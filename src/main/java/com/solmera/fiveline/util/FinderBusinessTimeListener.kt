/*
 * When the popup times out, guide_finder_business is set false before timeOut runs, the same as on
 * dismissal.
 */
package com.solmera.fiveline.util

import com.solmera.fiveline.config.GuidePrefs
import com.solmera.fiveline.widgets.popup.PopupWindowUtils

internal class FinderBusinessTimeListener(private val timeOut: () -> Unit) : PopupWindowUtils.OnTimeListener {
    override fun onTimeOut() {
        GuidePrefs.setBoolean("guide_finder_business", false)
        timeOut()
    }

}
