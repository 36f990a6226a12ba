/*
 * Sends a real name, ID card number and account to the account-bind endpoint and reports the
 * outcome to a WithdrawSubmitView. bindAccount builds the request, and onDataLoaded handles the
 * reply under the same tag, the only tag this class reacts to.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.AccountBindResponse
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawSubmitView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class AccountBindPresenter(mView: WithdrawSubmitView) : BasePresenter<WithdrawSubmitView>(mView) {
    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Wallet_Account_Bind -> {
                // If the body is missing or its data is of another type, this becomes null and the
                // failure branch runs.
                val bindResponse: AccountBindResponse? = response?.data as? AccountBindResponse

                // Success needs a non-blank returned account. For example, an account of "   "
                // goes to loadDataFail with no message text, even though a body arrived.
                if (bindResponse != null && !bindResponse.account.isNullOrBlank()) {
                    view.showSubmitResult(bindResponse.real_name, bindResponse.id_card_num, bindResponse.account)
                } else {
                    view.loadDataFail("")
                }
            }
            else -> {
            }
        }

    }

    fun bindAccount(name: String, cardNum: String, account: String) {
        // The keys must match what the bind endpoint reads, and all three values are sent as
        // given, with no trimming or checks.
        val map = HashMap<String, Any>()
        map["real_name"] = name
        map["id_card_num"] = cardNum
        map["account"] = account

        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Wallet_Account_Bind, AccountBindResponse::class.java, this)
    }
}
