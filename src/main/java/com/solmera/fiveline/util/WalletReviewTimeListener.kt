/*
 * When the popup times out, guide_wallet_review is set false before the timeOut callback runs, as
 * on dismissal.
 */
package com.solmera.fiveline.util

import com.solmera.fiveline.config.GuidePrefs
import com.solmera.fiveline.widgets.popup.PopupWindowUtils

internal class WalletReviewTimeListener(private val timeOut: () -> Unit) : PopupWindowUtils.OnTimeListener {
    override fun onTimeOut() {
        GuidePrefs.setBoolean("guide_wallet_review", false)
        timeOut()
    }
}
