/*
 * Asks for the friend income rank data and hands a valid result to the view. logoutAndShowOffline
 * sends an empty parameter map through RequestHelper with this presenter as the callback.
 * handleResponse picks out the HTTPHelperTag_INVITE_INCOME_RANK result.
 */
package com.solmera.fiveline.ui.invite.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.invite.InviteFriendIncome
import com.solmera.fiveline.ui.invite.contract.FriendIncomeView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class InviteIncomePresenter(mView: FriendIncomeView) : BasePresenter<FriendIncomeView?>(mView) {

    fun logoutAndShowOffline() {
        val map: MutableMap<String, Any> = HashMap()
        RequestHelper().execute(
            map,
            HttpHelperTag.HTTPHelperTag_INVITE_INCOME_RANK, InviteFriendIncome::class.java, this
        )
    }

    override fun onDataLoaded(what: HttpHelperTag?, response: BaseApiResponse<out Any?>?) {}

    override fun handleResponse(
        what: HttpHelperTag?,
        response: BaseApiResponse<out Any?>?,
        map: Map<String, Any?>?
    ) {
        super.handleResponse(what, response, map)
        when (what) {
            // Only a successful response is acted on. A payload that is not InviteFriendIncome
            // becomes showIncomeError with a fixed message, and errors go to BasePresenter because
            // handleError is not overridden.
            HttpHelperTag.HTTPHelperTag_INVITE_INCOME_RANK -> if (isSuccess(response)) {
                val data = response?.data
                if (data is InviteFriendIncome) {
                    getView()?.showIncome(data)
                } else {
                    getView()?.showIncomeError("数据异常")
                }
            }
            else -> {}
        }
    }

}
