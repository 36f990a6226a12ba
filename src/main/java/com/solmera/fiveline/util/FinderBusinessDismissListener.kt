/*
 * On dismissal, writes false to guide_finder_business, then calls timeOut, so the flag is already
 * cleared when the callback runs.
 */
package com.solmera.fiveline.util

import android.widget.PopupWindow
import com.solmera.fiveline.config.GuidePrefs

internal class FinderBusinessDismissListener(private val timeOut: () -> Unit) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        GuidePrefs.setBoolean("guide_finder_business", false)
        timeOut()
    }

}
