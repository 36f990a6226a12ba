/*
 * Sends an invite code to join a family and reports one success or one failure message to the
 * view. An empty code is rejected with a fixed message before any request is made. A response
 * counts as success only when its data casts to `CompatOperate` with `ret` equal to 1. Request
 * failures pass on the server message, or a fixed fallback when it is null.
 */
package com.solmera.fiveline.ui.invite.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.invite.view.InviteFamilyInputView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.HTTPHelperTag_Invite_Join
import com.solmera.fiveline.znet.request.RxRequest

class InviteFamilyInputPresenter : BasePresenter<InviteFamilyInputView> {
    constructor(mView: InviteFamilyInputView) : super(mView)

    fun relevance(inviteCode: String) {

        if (inviteCode.isEmpty()) {
            mvpView?.relevanceFamilyFail("请输入正确的邀请码")
            return
        }

        val params = HashMap<String, Any>()
        params.put("code", inviteCode)

        // The result returns through the two-argument `onLoadDataSuccess`, the only success
        // overload overridden here.
        RxRequest<Any>().doRequestData(params, HTTPHelperTag_Invite_Join, CompatOperate::class.java, this)

    }

    override fun onLoadDataSuccess(tag: HttpHelperTag?, obj: BaseApiResponse<*>?) {
        when (tag) {
            HTTPHelperTag_Invite_Join -> {
                if (isViewAttached(obj)) {
                    val data = obj?.data as? CompatOperate
                    // This is false when data is null or not a `CompatOperate`, so those cases
                    // also report failure.
                    if (data?.ret == 1) {
                        mvpView?.relevanceFamilySuccess()
                    } else {
                        mvpView?.relevanceFamilyFail("加入家庭失败")
                    }
                }
            }
        }
    }

    /**
     * Every tag and error code lands here, and each is shown as a failure to join.
     */
    override fun loadDataFail(tag: HttpHelperTag, errorCode: Int, params: MutableMap<String, Any>?, errorMsg: String?) {
        if (errorMsg != null) {
            mvpView?.relevanceFamilyFail(errorMsg)
        } else {
            mvpView?.relevanceFamilyFail("数据异常")
        }
    }
}
