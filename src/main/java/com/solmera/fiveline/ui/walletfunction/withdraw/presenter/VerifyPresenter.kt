/*
 * Drives a verification screen with two independent requests. requestFaceToken asks for a token
 * from a real name, ID card number and type, and bindAlipay binds an account with a verification
 * code. Each reply is matched by tag in onDataLoaded after the parent VerifyCodePresenter has seen
 * it. A non-blank token goes to showAuthError, a non-blank returned account goes to
 * showAuthSuccess, and anything else goes to loadDataFail with no message text.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.presenter

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.BindResponse
import com.solmera.fiveline.model.wallet.FaceTokenResponse
import com.solmera.fiveline.ui.user.auth.presenter.VerifyCodePresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawAuthView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class VerifyPresenter(mView: WithdrawAuthView) : VerifyCodePresenter<WithdrawAuthView>(mView) {
    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        // The parent runs first for every tag, and removing this call would stop the parent from
        // seeing any response.
        super.onDataLoaded(tag, response)
        // This when has no else branch, so any tag other than the two below passes through with no
        // action here.
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Wallet_Face_Token -> {
                val faceTokenResponse: FaceTokenResponse? = response?.data as? FaceTokenResponse

                if (faceTokenResponse != null && !faceTokenResponse.token.isNullOrBlank()) {
                    view.showAuthError(faceTokenResponse.token)
                } else {
                    view.loadDataFail("")
                }
            }
            HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Bind -> {
                val alipayCountResp: BindResponse? = response?.data as? BindResponse
                if (alipayCountResp != null && !alipayCountResp.alipay_account.isNullOrBlank()) {
                    view.showAuthSuccess(alipayCountResp.alipay_account)
                } else {
                    view.loadDataFail("")
                }
            }
        }
    }

    fun requestFaceToken(name: String, cardNum: String, type: String) {
        val map = HashMap<String, Any>()
        map["real_name"] = name
        map["id_card_num"] = cardNum
        map["type"] = type

        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Wallet_Face_Token, FaceTokenResponse::class.java, this)
    }

    /**
     * Unlike AlipayBindPresenter.bindAlipay, this sends only the code and the account, with no
     * name or ID card fields.
     */
    fun bindAlipay(code: String, alipayCount: String) {
        val map = HashMap<String, Any>()
        map["verifyCode"] = code
        map["alipay_account"] = alipayCount

        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Bind, BindResponse::class.java, this)
    }
}
