/*
 * Passes a popup dismissal to timeOut; no preference is written for this guide.
 */
package com.solmera.fiveline.util

import android.widget.PopupWindow

internal class MineralDismissListener(private val timeOut: () -> Unit) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        timeOut()
    }

}
