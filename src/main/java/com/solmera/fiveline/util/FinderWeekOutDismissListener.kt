/*
 * On dismissal, stores false under guide_finder_week_out, then hands control to the timeOut
 * callback.
 */
package com.solmera.fiveline.util

import android.widget.PopupWindow
import com.solmera.fiveline.config.GuidePrefs

internal class FinderWeekOutDismissListener(private val timeOut: () -> Unit) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        GuidePrefs.setBoolean("guide_finder_week_out", false)
        timeOut()
    }

}
