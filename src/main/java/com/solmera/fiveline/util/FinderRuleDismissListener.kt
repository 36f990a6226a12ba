/*
 * On dismissal, stores false under guide_finder_rule, then hands control to the timeOut callback.
 */
package com.solmera.fiveline.util

import android.widget.PopupWindow
import com.solmera.fiveline.config.GuidePrefs

internal class FinderRuleDismissListener(private val timeOut: () -> Unit) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        GuidePrefs.setBoolean("guide_finder_rule", false)
        timeOut()
    }

}
