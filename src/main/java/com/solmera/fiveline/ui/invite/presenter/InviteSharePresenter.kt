/*
 * Fetches share content for a chosen platform and sends it, or an error, to the view.
 * shareToPlatform puts the platform number in the request map for RequestHelper. handleResponse
 * and handleError both read it back from params: handleResponse passes it on to showShare, and
 * handleError uses it to choose between its own error handling and the base class's.
 */
package com.solmera.fiveline.ui.invite.presenter

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.Application
import com.solmera.fiveline.R
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.invite.InviteShareBean
import com.solmera.fiveline.ui.invite.contract.InviteShareView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class InviteSharePresenter(mView: InviteShareView) : BasePresenter<InviteShareView?>(mView) {

    fun shareToPlatform(platform: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["platform"] = platform
        RequestHelper().execute(
            map,
            HttpHelperTag.HTTPHelperTag_INVITE_SHARE, InviteShareBean::class.java, this
        )
    }

    override fun onDataLoaded(what: HttpHelperTag?, response: BaseApiResponse<out Any?>?) {}

    override fun handleResponse(
        what: HttpHelperTag?,
        response: BaseApiResponse<out Any?>?,
        params: Map<String, Any?>
    ) {
        super.handleResponse(what, response, params)
        when (what) {
            HttpHelperTag.HTTPHelperTag_INVITE_SHARE -> {
                val platform = if (params["platform"] is Int) {
                    params["platform"] as Int?
                } else {
                    null
                }
                if (isSuccess(response)) {
                    val data = response?.data
                    val share =
                        if (data is InviteShareBean) data else null
                    if (share != null) {
                        // A missing or non-Int platform is passed on as 0.
                        getView()?.showShare(share, (platform ?: 0))
                    } else {
                        getView()?.loadDataFail("数据异常")
                    }
                }
            }
            else -> {}
        }
    }

    override fun handleError(apiTag: HttpHelperTag, errorCode: Int, params: Map<String, Any?>, errorMsg: String) {
        // Unlike handleResponse, this does not call super first, so for platforms other than 5 the
        // base handling is skipped.
        val platform = if (params["platform"] is Int) {
            params["platform"] as Int?
        } else {
            null
        }
        // Platform 5 falls back to the default error handling
        if (platform == null || platform != 5) {
            // Codes -1 and -2 get the string resource invite_share_error. The signed-in-elsewhere
            // code calls loadDataFail with an empty message, only if a view is attached. Any other
            // code shows errorMsg, or the same resource when errorMsg is empty.
            if (errorCode == -1 || errorCode == -2) {
                failWithMessage(Application.getContext().getString(R.string.invite_share_error))
            } else if (errorCode == BasePresenter.CODE_SIGNED_IN_ELSEWHERE) {
                if (isViewAttached()) {
                    getView()!!.loadDataFail("")
                }
            } else {
                failWithMessage(if (ObjectUtils.isEmpty(errorMsg)) {
                    Application.getContext().getString(R.string.invite_share_error)
                } else {
                    errorMsg
                })
            }
        } else {
            super.handleError(apiTag, errorCode, params, errorMsg)
        }
    }
}
