/*
 * Loads pages of the WB daily or total ranking, 10 entries each, through RequestHelper with this
 * presenter as the callback. Both request tags share one handler. Data that is null or not a
 * WBRankResponse goes to loadDataFail; any other result goes to onWBRankLoaded.
 */
package com.solmera.fiveline.ui.walletfunction.wb.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.WBRankResponse
import com.solmera.fiveline.ui.walletfunction.wb.view.WBRankView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class WBRankPresenter(view: WBRankView) : BasePresenter<WBRankView>(view) {
    /**
     * Daily ranking; its reply arrives at onDataLoaded under the Rank_Day tag.
     */
    fun loadRankDay(page: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        val legacyRequestHelper = RequestHelper()
        legacyRequestHelper.execute(params, HttpHelperTag.HTTPHelperTag_Wallet_WB_Rank_Day,
                WBRankResponse::class.java, this)
    }

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            // Replies for both rankings reach the view through the same callback, so the view
            // cannot tell from the call which ranking it received.
            HttpHelperTag.HTTPHelperTag_Wallet_WB_Rank_Day,
            HttpHelperTag.HTTPHelperTag_Wallet_WB_Rank_Total -> {
                // No isSuccess check runs here; only the type and nullness of data decide between
                // success and failure.
                val detail = response?.data as? WBRankResponse
                if (detail == null) {
                    view.loadDataFail("detail is null")
                    return
                }
                view.onWBRankLoaded(detail)
            }
        }
    }


    /**
     * Total ranking; it has the same parameters as the daily request and differs only in its tag.
     */
    fun loadRankTotal(page: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        val legacyRequestHelper = RequestHelper()
        legacyRequestHelper.execute(params, HttpHelperTag.HTTPHelperTag_Wallet_WB_Rank_Total,
                WBRankResponse::class.java, this)
    }
}
