/*
 * Callback that ignores false. On true it registers a guide onFailure action that opens
 * WithdrawActivity with argument 1 and then finishes the detail activity.
 */
package com.solmera.fiveline.ui.main.consult

import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawActivity

class MessageEventCallback(private val activity: ConsultDetailActivity) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) {
        if (!v)
            return
        activity.getConsultGuideOf().onFailure {
            WithdrawActivity.start(activity, 1)
            activity.finish()
        }
    }
}
