/*
 * Fetches a withdrawal result for an amount and a list of adverts for a position, and shows each
 * on a WithdrawResultView. Both replies come through the same onDataLoaded and are told apart only
 * by tag, so the two requests can be in flight at once and arrive in either order.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.advert.AdvertBean
import com.solmera.fiveline.model.wallet.WithdrawResultResponse
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawResultView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class WithdrawResultPresenter(mView: WithdrawResultView) : BasePresenter<WithdrawResultView>(mView) {

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Wallet_UserWithdrawResult -> {
                val resultResponse: WithdrawResultResponse? = response?.data as? WithdrawResultResponse

                if (resultResponse == null) {
                    // A missing result is reported with the fixed text "detail is null", while
                    // other presenters here pass no text.
                    view.loadDataFail("detail is null")
                } else {
                    view.showResult(resultResponse)
                }
            }
            HttpHelperTag.HTTPHelperTag_Advert_List -> {
                val advertBean: AdvertBean? = response?.data as? AdvertBean

                // A missing advert reply is ignored without any error shown, so the screen simply
                // gets no advert.
                if (advertBean != null) {
                    view.showAdvert(advertBean)
                }

            }
            else -> {
            }
        }
    }

    fun logoutAndShowLogin(money: String) {
        val map = HashMap<String, Any>()
        map["money"] = money

        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Wallet_UserWithdrawResult, WithdrawResultResponse::class.java, this)
    }

    fun loadAdverts(position: Int) {
        val map: MutableMap<String, Any> = HashMap()
        // position is sent under the key type, client is always the string "3", and neither value
        // is checked here.
        map["type"] = position
        map["client"] = "3"

        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Advert_List, AdvertBean::class.java, this)
    }
}
