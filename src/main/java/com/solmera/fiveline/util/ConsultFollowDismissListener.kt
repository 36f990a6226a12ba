/*
 * Forwards a popup dismissal to the timeOut callback and changes no stored flag.
 */
package com.solmera.fiveline.util

import android.widget.PopupWindow

internal class ConsultFollowDismissListener(private val timeOut: () -> Unit) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        timeOut()
    }

}
