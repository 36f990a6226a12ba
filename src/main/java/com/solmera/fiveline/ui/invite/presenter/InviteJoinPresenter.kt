/*
 * Joins a family by invite code and reports the outcome through the view. logoutAndShowLogin
 * checks the code, then sends it through LegacyRequestHelper. The result comes back in
 * onDataLoaded rather than handleResponse, and any failure comes back in handleError.
 */
package com.solmera.fiveline.ui.invite.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.invite.contract.InviteWebView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.LegacyRequestHelper

class InviteJoinPresenter(mView: InviteWebView) : BasePresenter<InviteWebView?>(mView) {

    fun logoutAndShowLogin(inviteCode: String) {
        // An empty code stops here with a message and sends nothing.
        if (inviteCode.isEmpty()) {
            getView()?.showMessage("请输入正确的邀请码")
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        map["code"] = inviteCode
        LegacyRequestHelper<CompatOperate>().execute(
            map,
            HttpHelperTag.HTTPHelperTag_Invite_Join, CompatOperate::class.java, this
        )
    }

    override fun onDataLoaded(what: HttpHelperTag?, response: BaseApiResponse<out Any?>?) {
        when (what) {
            HttpHelperTag.HTTPHelperTag_Invite_Join -> if (isSuccess(response)) {
                val data = response?.data
                // Success needs both a CompatOperate payload and ret equal to 1; anything else
                // shows the failure message.
                if (data is CompatOperate && data.ret == 1) {
                    getView()?.showRankPage()
                } else {
                    getView()?.showMessage("加入家庭失败")
                }
            }
            else -> {}
        }
    }

    /**
     * Every error, for any tag or code, becomes one message: the server text when it is present,
     * otherwise a fixed fallback. super is not called here.
     */
    override fun handleError(apiTag: HttpHelperTag, errorCode: Int, params: Map<String, Any?>?, errorMsg: String?) {
        if (errorMsg != null) {
            getView()?.showMessage(errorMsg)
        } else {
            getView()?.showMessage("数据异常")
        }
    }
}
