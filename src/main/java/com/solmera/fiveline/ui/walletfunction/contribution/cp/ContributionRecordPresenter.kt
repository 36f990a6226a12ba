/*
 * Requests one page of contribution records, ten per page, and hands the list from a
 * ContributionRecordResponse to a ContributionRecordView. Replies come back through
 * onLoadDataSuccess, which ignores every tag except the contribution-record one. Failures are left
 * to the inherited loadDataFail, since it is not overridden here.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.cp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.contribution.ContributionRecordResponse
import com.solmera.fiveline.ui.walletfunction.contribution.cv.ContributionRecordView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class ContributionRecordPresenter(view: ContributionRecordView) : BasePresenter<ContributionRecordView>(view) {
    fun getRecordList(page: Int) {
        val params = HashMap<String, Any>()
        // The page number is sent unchanged; for example, getRecordList(3) sends page=3 with
        // size=10.
        params["page"] = page
        params["size"] = 10
        RxRequest<ContributionRecordResponse>().doRequestData(
                params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Contribution_Record,
                ContributionRecordResponse::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        if (apiTag == InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Contribution_Record) {
            // A missing or mistyped payload is reported as a failure with a fixed message. A
            // present response has its list passed on as is.
            val detailData = modelRes?.data as? ContributionRecordResponse
            if (detailData == null){
                mvpView.loadDataFail("detail is null")
            }else{
                mvpView.getRecordListSuccess(detailData.list)
            }
        }
    }
}
