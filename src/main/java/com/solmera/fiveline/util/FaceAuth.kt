/*
 * Starts a face-verification session through RPSDK with a token and reports its outcome twice: to
 * the caller's FaceAuthListener, and by opening VerificationResultActivity with a 1 or 0 status
 * plus the forwarded pageIndex and total.
 */
package com.solmera.fiveline.util

import android.app.Activity
import com.alibaba.security.rp.RPSDK
import com.solmera.fiveline.ui.walletfunction.withdraw.VerificationResultActivity

class FaceAuth {

    interface FaceAuthListener {
        fun onPass()
        fun onFail()
    }

    companion object FaceAuthLauncher {
        fun start(activity: Activity, token: String, pageIndex: Int, total: Int, listener: FaceAuthListener) {
            // The callback holds the activity and listener until RPSDK reports the audit result.
            RPSDK.start(token, activity, FaceAuthCallback(listener, activity, pageIndex, total))
        }

        /**
         * Notifies the listener and opens the result page; every result other than a pass counts as a failure.
         */
        private class FaceAuthCallback(
            private val listener: FaceAuthListener?,
            private val activity: Activity,
            private val pageIndex: Int,
            private val total: Int
        ) : RPSDK.RPCompletedListener {
            override fun onAuditResult(audit: RPSDK.AUDIT?) {
                // A null audit or any non-pass value takes the failure branch.
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    listener?.onPass()
                    VerificationResultActivity.start(activity, 1, pageIndex, total)
                } else {
                    listener?.onFail()
                    VerificationResultActivity.start(activity, 0, pageIndex, total)
                }
            }
        }
    }
}
