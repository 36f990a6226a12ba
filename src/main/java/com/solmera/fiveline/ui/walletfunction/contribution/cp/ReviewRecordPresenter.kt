/*
 * Loads review records page by page, ten per request, and gives the list to a ReviewRecordView.
 * The flow matches the contribution-record presenter except for the tag and response type.
 * onLoadDataSuccess acts only on the review-record tag, and failures use the inherited handler.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.cp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.contribution.ReviewRecordResponse
import com.solmera.fiveline.ui.walletfunction.contribution.cv.ReviewRecordView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class ReviewRecordPresenter(view: ReviewRecordView) : BasePresenter<ReviewRecordView>(view) {
    fun getRecordList(page: Int){
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        RxRequest<ReviewRecordResponse>().doRequestData(
                params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Review_Record,
                ReviewRecordResponse::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        if (apiTag == InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Review_Record) {
            // A null response and a data object that is not a ReviewRecordResponse both fall
            // through to loadDataFail with a fixed message.
            val detailData = modelRes?.data as? ReviewRecordResponse
            if (detailData == null){
                mvpView.loadDataFail("detail is null")
            }else{
                mvpView.getRecordListSuccess(detailData.list)
            }
        }
    }
}
