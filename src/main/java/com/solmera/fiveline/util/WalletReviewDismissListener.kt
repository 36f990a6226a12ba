/*
 * On dismissal, stores false under guide_wallet_review, then hands control to the timeOut
 * callback.
 */
package com.solmera.fiveline.util

import android.widget.PopupWindow
import com.solmera.fiveline.config.GuidePrefs

internal class WalletReviewDismissListener(private val timeOut: () -> Unit) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        GuidePrefs.setBoolean("guide_wallet_review", false)
        timeOut()
    }
}
