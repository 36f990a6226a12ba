/*
 * On dismissal, stores false under guide_wallet_apply, then hands control to the timeOut callback.
 */
package com.solmera.fiveline.util

import android.widget.PopupWindow
import com.solmera.fiveline.config.GuidePrefs

internal class WalletApplyDismissListener(private val timeOut: () -> Unit) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        GuidePrefs.setBoolean("guide_wallet_apply", false)
        timeOut()
    }
}
