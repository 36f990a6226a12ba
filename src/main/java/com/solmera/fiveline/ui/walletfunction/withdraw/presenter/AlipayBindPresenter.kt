/*
 * Binds a withdrawal account by sending a verification code, real name, ID card number and account
 * in one request. As a VerifyCodePresenter it lets the parent see every response first, then
 * reacts only to the bind tag by passing the returned alipay_account to the WithdrawCodeView.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.presenter

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.BindResponse
import com.solmera.fiveline.ui.user.auth.presenter.VerifyCodePresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawCodeView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class AlipayBindPresenter(mView: WithdrawCodeView) : VerifyCodePresenter<WithdrawCodeView>(mView) {
    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        // The parent runs first for every tag, and removing this call would stop the parent from
        // seeing any response on this screen.
        super.onDataLoaded(tag, response)
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Bind -> {
                val accountBindResponse: BindResponse? = response?.data as? BindResponse

                // The account the server sends back, not the one sent, is what reaches
                // showCodeError. A blank or missing one goes to loadDataFail with no message text.
                if (accountBindResponse != null && !accountBindResponse.alipay_account.isNullOrBlank()) {
                    view.showCodeError(accountBindResponse.alipay_account)
                } else {
                    view.loadDataFail("")
                }
            }
            else -> {
            }
        }
    }

    fun bindAlipay(code: String, realName: String, cardNum: String, account: String) {
        val map = HashMap<String, Any>()
        map["verifyCode"] = code
        map["real_name"] = realName
        map["id_card_num"] = cardNum
        map["alipay_account"] = account

        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Bind, BindResponse::class.java, this)
    }
}
