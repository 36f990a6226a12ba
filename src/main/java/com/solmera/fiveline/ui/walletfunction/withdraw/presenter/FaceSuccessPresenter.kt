/*
 * Sends a type value to the face-success endpoint and turns the reply into list states on a
 * WithdrawListView. For that tag, success shows as showEmpty and any failure, from a bad reply or
 * an error, as showListError. Errors for any other tag go to loadDataFail. handleError overrides
 * the parent's handling without calling it.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.presenter

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.model.wallet.PostStatusResponse
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawListView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class FaceSuccessPresenter(mView: WithdrawListView) : BasePresenter<WithdrawListView>(mView) {

    override fun handleError(apiTag: HttpHelperTag, errorCode: Int, map: MutableMap<String, Any>?, msg: String?) {
        // Errors that arrive after the view has detached are dropped here, so handleError makes no
        // view call then.
        if (!isViewAttached) return

        when (apiTag) {
            HttpHelperTag.HTTPHelperTag_Wallet_Face_Success -> view.showListError(msg)
            else -> {
                view.loadDataFail(msg)
            }
        }
    }

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Wallet_Face_Success -> {
                val postStatusResponse: PostStatusResponse? = response?.data as? PostStatusResponse

                // ObjectUtils.equals compares without failing on null, so a null ret or state
                // counts as failure. Both must be the string "1": for example, ret "1" with state
                // "0" goes to showListError.
                if (postStatusResponse != null && ObjectUtils.equals(postStatusResponse.ret, "1") && ObjectUtils.equals(postStatusResponse.state, "1")) {
                    view.showEmpty()
                } else {
                    view.showListError("")
                }
            }
            HttpHelperTag.HTTPHelperTag_Wallet_Withdraw -> {
                val operate: CompatOperate? = response?.data as? CompatOperate
                if (operate?.ret == 1) {
                    view.hideLoading()
                }
            }
            else -> {
            }
        }
    }

    fun logoutAndShowLogin(type: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["type"] = type

        // Replies are matched by this tag in both onDataLoaded and handleError.
        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Wallet_Face_Success, PostStatusResponse::class.java, this)
    }
}
