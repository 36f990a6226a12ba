/*
 * Fetches two paged wallet detail lists, HB and WB, 10 entries per page, through RequestHelper
 * with this presenter as the callback. onDataLoaded sends each reply to the view method for its
 * tag. A reply that fails isSuccess returns without any call to the view.
 */
package com.solmera.fiveline.ui.walletfunction.wb.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.HBDetailResponse
import com.solmera.fiveline.model.wallet.WBDetailResponse
import com.solmera.fiveline.ui.walletfunction.wb.view.WBDetailView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class WBDetailPresenter(wbDetailView: WBDetailView) : BasePresenter<WBDetailView>(wbDetailView) {

    fun loadHbDetail(page: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        val legacyRequestHelper = RequestHelper()
        legacyRequestHelper.execute(params, HttpHelperTag.HTTPHelperTag_Wallet_HB_Detail,
                HBDetailResponse::class.java, this)
    }

    /**
     * startKey is sent together with the page number.
     */
    fun loadWbDetail(page: Int, startKey: String) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        params["startKey"] = startKey
        val legacyRequestHelper = RequestHelper()
        legacyRequestHelper.execute(params, HttpHelperTag.HTTPHelperTag_Wallet_WB_Detail,
                WBDetailResponse::class.java, this)
    }

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Wallet_WB_Detail -> {
                if (!isSuccess(response)) return
                // If data is not a WBDetailResponse, the `as?` cast yields null, and the view is
                // given null.
                val detail = response?.data as? WBDetailResponse
                view.onWBDetailLoaded(detail)
            }
            HttpHelperTag.HTTPHelperTag_Wallet_HB_Detail -> {
                if (!isSuccess(response)) return
                // As for WB, data of any other type reaches the view as null.
                val detail = response?.data as? HBDetailResponse
                view.onHBDetailLoaded(detail)
            }
        }
    }
}
