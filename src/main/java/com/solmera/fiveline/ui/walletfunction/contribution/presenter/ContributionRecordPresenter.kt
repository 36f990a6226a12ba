/*
 * Loads contribution records one page at a time for a OneDayRecordView. loadRecords sends the
 * paged request with this presenter as its callback. onDataLoaded then unwraps the response and
 * hands its list to the view, and error handling is left to the base presenter.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.contribution.ContributionRecordResponse
import com.solmera.fiveline.ui.walletfunction.contribution.view.OneDayRecordView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

/**
 * 贡献值记录
 */
class ContributionRecordPresenter(view: OneDayRecordView) : BasePresenter<OneDayRecordView>(view) {

    /**
     * The page number is sent exactly as given and the page size is fixed at 10, so loadRecords(3)
     * asks for page 3 with size 10.
     */
    fun loadRecords(page: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        RequestHelper().execute(params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Contribution_Record,
                ContributionRecordResponse::class.java,
                this)
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag, response: BaseApiResponse<*>?) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Contribution_Record -> {
                // A missing response or data of another class both end as loadDataFail. Otherwise
                // the list goes to the view unchanged, even if it is empty.
                val data = response?.data as? ContributionRecordResponse
                if (data == null) {
                    view.loadDataFail("detail is null")
                } else {
                    view.showOneDayRecords(data.list)
                }
            }
        }
    }
}
