/*
 * Fetches the contribution summary without request parameters and sends the reply to a
 * ContributionInfoView. getContributionInfo starts the request and passes this presenter as the
 * callback target. The two overrides below receive the outcome and filter it by the
 * contribution-info tag.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.cp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.contribution.ContributionInfoResponse
import com.solmera.fiveline.ui.walletfunction.contribution.cv.ContributionInfoView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class ContributionInfoPresenter(view: ContributionInfoView) : BasePresenter<ContributionInfoView>(view) {
    fun getContributionInfo() {
        RxRequest<ContributionInfoResponse>().doRequestData(
                null,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Contribution_Info,
                ContributionInfoResponse::class.java, this)
    }

    /**
     * A failure on the contribution-info tag passes its error code to getInfoFailure. A failure on
     * any other tag passes only the message to loadDataFail. Nothing is delivered once the view is
     * detached.
     */
    override fun loadDataFail(apiTag: InterfaceConfig.HttpHelperTag, errorCode: Int, params: Map<String, Any?>?, msg: String?) {
        if (isViewAttached()) {
            if (apiTag == InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Contribution_Info) {
                mvpView.getInfoFailure(errorCode, msg)
            } else {
                mvpView.loadDataFail(msg)
            }
        }
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        if (apiTag == InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Contribution_Info) {
            // A null response and a data field of another type both become null here, so both end
            // in loadDataFail.
            val response = modelRes?.data as? ContributionInfoResponse
            if (response == null){
                mvpView.loadDataFail("data is null")
            }else{
                mvpView.getInfoSuccess(response)
            }
        }
    }
}
