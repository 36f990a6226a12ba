/*
 * Forwards the popup time-out event to the timeOut callback without touching any preference.
 */
package com.solmera.fiveline.util

import com.solmera.fiveline.widgets.popup.PopupWindowUtils

internal class ConsultFollowTimeListener(private val timeOut: () -> Unit) : PopupWindowUtils.OnTimeListener {
    override fun onTimeOut() {
        timeOut()
    }

}
