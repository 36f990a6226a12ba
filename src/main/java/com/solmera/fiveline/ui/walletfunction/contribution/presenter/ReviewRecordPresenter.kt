/*
 * Loads review records page by page for a ContributionRecordView. loadReviewRecords sends the
 * paged request with this presenter as its callback. onDataLoaded unwraps the parsed response and
 * passes its list to showRecords, and failures are left to the base presenter's handling.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.contribution.ReviewRecordResponse
import com.solmera.fiveline.ui.walletfunction.contribution.view.ContributionRecordView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

/**
 * 复盘记录
 */
class ReviewRecordPresenter(view: ContributionRecordView) : BasePresenter<ContributionRecordView>(view) {

    /**
     * The page size is always 10 and the page number is passed through unchanged, so a call with
     * page 1 sends page 1 and size 10.
     */
    fun loadReviewRecords(page: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        RequestHelper().execute(params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Review_Record,
                ReviewRecordResponse::class.java,
                this)
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag, response: BaseApiResponse<*>?) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Review_Record -> {
                // A null response and data of an unexpected class both lead to loadDataFail. Any
                // other response, including an empty list, goes straight to showRecords.
                val data = response?.data as? ReviewRecordResponse
                if (data == null) {
                    view.loadDataFail("detail is null")
                } else {
                    view.showRecords(data.list)
                }
            }
        }
    }
}
