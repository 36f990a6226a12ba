/*
 * Starts the RPSDK face check with a token and turns its outcome into a listener call plus a
 * result screen. Only AUDIT_PASS counts as success: it calls onVerificationSuccess and opens
 * VerificationResultActivity with 1 and the amount. Every other outcome, including null, calls
 * onVerificationFail and opens it with 0 and an empty amount. The listener is always called before
 * the screen opens.
 */
package com.solmera.fiveline.utils

import android.app.Activity
import com.alibaba.security.rp.RPSDK
import com.solmera.fiveline.ui.walletfunction.withdraw.VerificationResultActivity

/**
 * @Description: 人脸识别相关的配置。启动人脸识别sdk
 */
class FaceVerificationUtil {
    companion object {
        fun startFaceVerification(activity: Activity, token: String, from: Int, listener: FaceVerificationListener) {
            // Overload for checks without an amount; passes an empty string as money.
            startFaceVerification(activity, token, from, "",listener)
        }

        fun startFaceVerification(activity: Activity, token: String, from: Int, money: String,listener: FaceVerificationListener) {
            RPSDK.start(token, activity, object : RPSDK.RPCompletedListener {
                override fun onAuditResult(audit: RPSDK.AUDIT?) {
                    when(audit) {
                        RPSDK.AUDIT.AUDIT_PASS -> {
                            listener.onVerificationSuccess()
                            VerificationResultActivity.showClass(activity, 1, from, money)
                            // The return is needed: without it the code after the when would also
                            // report failure and open a second, failed result screen.
                            return

                        }
                        RPSDK.AUDIT.AUDIT_FAIL -> {
                            listener.onVerificationFail()
                            VerificationResultActivity.showClass(activity, 0, from, "")
                            return

                        }
                        RPSDK.AUDIT.AUDIT_IN_AUDIT -> {
                            listener.onVerificationFail()
                            VerificationResultActivity.showClass(activity, 0, from, "")
                            return

                        }
                        RPSDK.AUDIT.AUDIT_NOT -> {
                            listener.onVerificationFail()
                            VerificationResultActivity.showClass(activity, 0, from, "")
                            return

                        }
                        RPSDK.AUDIT.AUDIT_EXCEPTION -> {
                            listener.onVerificationFail()
                            VerificationResultActivity.showClass(activity, 0, from, "")
                            return

                        }
                        else -> {
                        }
                    }
                    // Reached only from the empty else branch, which covers a null audit and any
                    // other value.
                    listener.onVerificationFail()
                    VerificationResultActivity.showClass(activity, 0, from, "")
                    return
                }
            })
        }
    }

    interface FaceVerificationListener {
        fun onVerificationSuccess()
        fun onVerificationFail()
    }
}
