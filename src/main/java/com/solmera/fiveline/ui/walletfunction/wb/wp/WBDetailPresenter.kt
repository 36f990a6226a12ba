/*
 * Loads WB detail entries ten per page, keyed by a page number and a startKey string, and delivers
 * them to a WBDetailView. Replies arrive in onLoadDataSuccess, which acts only on the WB-detail
 * tag and ignores all others.
 */
package com.solmera.fiveline.ui.walletfunction.wb.wp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.WBDetailResponse
import com.solmera.fiveline.ui.walletfunction.wb.wv.WBDetailView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class WBDetailPresenter(wbDetailView: WBDetailView)
    : BasePresenter<WBDetailView>(wbDetailView) {

    fun getWBDetail(page: Int, startKey: String) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        // startKey is forwarded unchanged, and the caller supplies it with each page number.
        params["startKey"] = startKey
        RxRequest<WBDetailResponse>().doRequestData(
                params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_WB_Detail,
                WBDetailResponse::class.java, this
        )
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        apiTag?.let {
            when (it) {
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_WB_Detail -> {
                    // The reply is dropped when isViewAttached(modelRes) is false, so no view
                    // callback fires.
                    if (!isViewAttached(modelRes)) return
                    // Unlike the contribution presenters, a missing or mistyped payload is not
                    // turned into a failure. The view receives null and must handle it.
                    val detailResponse = modelRes?.data as? WBDetailResponse
                    mvpView.getDetailSuccess(detailResponse)
                }
                else -> {}
            }
        }
    }
}
