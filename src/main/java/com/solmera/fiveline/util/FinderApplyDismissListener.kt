/*
 * On dismissal, sets the guide_finder_apply preference to false first, then runs the timeOut
 * callback.
 */
package com.solmera.fiveline.util

import android.widget.PopupWindow
import com.solmera.fiveline.config.GuidePrefs

internal class FinderApplyDismissListener(private val timeOut: () -> Unit) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        GuidePrefs.setBoolean("guide_finder_apply", false)
        timeOut()
    }

}
