/*
 * Backs the withdrawal info screen. It loads withdrawal details, submits normal and red-packet
 * withdrawals, and unbinds an account with a verification code, mapping each reply or error onto a
 * WithdrawInfoView. Successes arrive in onDataLoaded after the VerifyCodePresenter parent has seen
 * them. Failures arrive in handleError, which replaces the parent's handling without calling it. A
 * successful withdrawal also writes a guide counter into GuideConsultPrefs, the only state here
 * outside the view.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.presenter

import com.solmera.fiveline.config.GuideConsultPrefs
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.model.wallet.FaceTokenResponse
import com.solmera.fiveline.model.wallet.WithdrawInfoDetailResponse
import com.solmera.fiveline.ui.user.auth.presenter.VerifyCodePresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawInfoView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class WithdrawPresenter(mView: WithdrawInfoView) : VerifyCodePresenter<WithdrawInfoView>(mView) {

    override fun handleError(apiTag: HttpHelperTag, errorCode: Int, map: MutableMap<String, Any>?, msg: String?) {
        // Errors that arrive after the view has detached are dropped before any branch runs.
        if (!isViewAttached) return

        // Both unbind tags report failure as onCheckVerifyCodeSuccess("-1"), the same signal
        // onDataLoaded gives when ret is not 1. The view therefore sees one failure shape whether
        // the call errored or returned another ret.
        if (apiTag == HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Unbind || apiTag == HttpHelperTag.HTTPHelperTag_Wallet_Account_Unbind) {
            view.onCheckVerifyCodeSuccess("-1")
            return
        } else if (apiTag == HttpHelperTag.HTTPHelperTag_Wallet_UserWithdrawDetail) {
            // Detail errors pass both the message and the error code to showConfirm and skip the
            // code-based handling below.
            view.showConfirm(msg, errorCode)
            return
        } else {
            // For every other tag the error code decides the outcome: 401 goes to showCaptcha with
            // the message, 800 and 998 go to loadDataFail with no text, and any other code, for
            // example 500, goes to loadDataFail with the server message.
            if (errorCode == 401) {
                view.showCaptcha(msg)
            } else if (errorCode == 800 || errorCode == 998) {
                view.loadDataFail("")
            } else {
                view.loadDataFail(msg)
            }
        }

    }

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        super.onDataLoaded(tag, response)
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Wallet_Face_Token -> {
                val faceTokenResponse: FaceTokenResponse? = response?.data as? FaceTokenResponse

                if (faceTokenResponse != null && !faceTokenResponse.token.isNullOrBlank()) {
                    view.showAccountError(faceTokenResponse.token)
                } else {
                    view.loadDataFail("")
                }
            }
            HttpHelperTag.HTTPHelperTag_Wallet_UserWithdrawDetail -> {
                // Here the whole response is cast, not its data. The view gets
                // detailResponse.data?.withdraw_info, which may itself be null, and only a failed
                // cast goes to loadDataFail.
                val detailResponse: WithdrawInfoDetailResponse? = response as? WithdrawInfoDetailResponse
                if (detailResponse != null) {
                    view.showWithdrawInfo(detailResponse.data?.withdraw_info)
                } else {
                    view.loadDataFail("")
                }
            }
            // Both withdrawal kinds share one path: on ret 1 the guide count is stored as 1 before
            // the view is told. Any other ret, or a missing body, is reported as a failure.
            HttpHelperTag.HTTPHelperTag_Wallet_Withdraw_Red_Packet, HttpHelperTag.HTTPHelperTag_Wallet_Withdraw -> {
                val operate: CompatOperate? = response?.data as? CompatOperate
                if (operate?.ret == 1) {
                    // The counter is set, not incremented, so repeated successful withdrawals
                    // leave it at 1.
                    GuideConsultPrefs.setInt("Guide_Withdrawal_Count", 1)
                    view.showWithdrawFail()
                } else {
                    view.loadDataFail("")
                }
            }
            HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Unbind -> {
                val operate: CompatOperate? = response?.data as? CompatOperate
                // ret 1 empties the account display, and any other ret, or a missing body, gives
                // the same "-1" signal as a failed unbind call.
                if (operate?.ret == 1) {
                    view.showAccountEmpty()
                } else {
                    view.onCheckVerifyCodeSuccess("-1")
                }
            }
            HttpHelperTag.HTTPHelperTag_Wallet_Account_Unbind -> {
                val operate: CompatOperate? = response?.data as? CompatOperate
                // Same outcome as the unbind branch above, so a change to one branch usually needs
                // the same change in the other.
                if (operate?.ret == 1) {
                    view.showAccountEmpty()
                } else {
                    view.onCheckVerifyCodeSuccess("-1")
                }
            }
            else -> {
            }
        }
    }


    fun logoutAndShowLogin(money: String) {
        val map = HashMap<String, Any>()
        // The amount is sent as given with no parsing. The reply shares the red-packet branch in
        // onDataLoaded.
        map["money"] = money
        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Wallet_Withdraw, CompatOperate::class.java, this)
    }

    /**
     * 请求红包提现
     */
    fun requestRedPacketWithdraw(money: String) {
        val map = HashMap<String, Any>()
        map["money"] = money
        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Wallet_Withdraw_Red_Packet, CompatOperate::class.java, this)
    }

    fun logoutAndShowOffline() {
        // Sends no parameters. Errors for this tag go to showConfirm instead of the error-code
        // handling.
        RequestHelper().execute(null, HttpHelperTag.HTTPHelperTag_Wallet_UserWithdrawDetail, WithdrawInfoDetailResponse::class.java, this)
    }

    fun unbindAccount(code: String) {
        val map = HashMap<String, Any>()
        // Only the code is sent, and the reply is handled in the account-unbind branch of
        // onDataLoaded.
        map["verifyCode"] = code

        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Wallet_Account_Unbind, CompatOperate::class.java, this)
    }
}
