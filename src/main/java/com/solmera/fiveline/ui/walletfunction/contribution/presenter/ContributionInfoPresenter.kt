/*
 * Fetches the user's contribution summary and passes the result to a ContributionInfoView. One
 * method sends the request with this presenter as its callback. The network layer then calls
 * onDataLoaded with the parsed response, or handleError on failure.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.contribution.ContributionInfoResponse
import com.solmera.fiveline.ui.walletfunction.contribution.view.ContributionInfoView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

/**
 * 贡献值页面presenter
 */
class ContributionInfoPresenter(view: ContributionInfoView) : BasePresenter<ContributionInfoView>(view) {

    /**
     * Only reports errors while a view is attached. A failure of the info request goes to
     * showFailure with its code; failures of any other request only pass the message to
     * loadDataFail.
     */
    override fun handleError(apiTag: InterfaceConfig.HttpHelperTag, errorCode: Int, params: Map<String, Any>?, errorMsg: String?) {
        if (isViewAttached) {
            when (apiTag) {
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Contribution_Info -> view.showFailure(errorCode, errorMsg)
                else -> view.loadDataFail(errorMsg)
            }

        }
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag, response: BaseApiResponse<*>?) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Contribution_Info -> {
                // Both a null response and data of another class become null here, and either case
                // is reported as "data is null".
                val data = response?.data as? ContributionInfoResponse
                if (data == null) {
                    view.loadDataFail("data is null")
                } else {
                    view.showContributionInfo(data)
                }
            }
        }
    }

    /**
     * Despite its name, this only sends the contribution info request with no parameters; the
     * result arrives in onDataLoaded or handleError.
     */
    fun logoutAndShowOffline() {
        RequestHelper().execute(null,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Contribution_Info,
                ContributionInfoResponse::class.java, this)
    }
}
