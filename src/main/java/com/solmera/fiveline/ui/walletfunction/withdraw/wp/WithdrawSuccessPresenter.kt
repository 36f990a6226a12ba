/*
 * Fetches the withdrawal result for an amount and hands it to the view: getWithdrawResult sends
 * the request with this presenter as callback, and onLoadDataSuccess checks the reply's tag and
 * data before reporting success or failure.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.WithdrawResultResponse
import com.solmera.fiveline.ui.walletfunction.withdraw.wv.WithdrawSuccessView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

/**
 * @Description: 提现成功的 prensenter
 */
class WithdrawSuccessPresenter(view: WithdrawSuccessView) : BasePresenter<WithdrawSuccessView>(view) {

    fun getWithdrawResult(money: String) {
        val map = HashMap<String, Any>()
        map["money"] = money
        RxRequest<WithdrawResultResponse>().doRequestData(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_UserWithdrawResult, WithdrawResultResponse::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        if (apiTag == InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_UserWithdrawResult) {
            // The safe cast yields null when the reply or its data is missing, or the data is of
            // another type; any such case reports "detail is null" to the view.
            val response = modelRes?.data as? WithdrawResultResponse
            if(response == null) {
                mvpView.loadDataFail("detail is null")
            } else {
                mvpView.getSuccessInfo(response)
            }
        }
    }
}
