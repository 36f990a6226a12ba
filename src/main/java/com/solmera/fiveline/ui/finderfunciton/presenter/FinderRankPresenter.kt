/*
 * Loads the seven-day and the total finder rankings and passes each result to showRank. The two
 * loaders differ only in the type value ("1" or "2") and the request tag. Both response branches
 * do the same thing, so the view gets no sign of which list a result belongs to.
 */
package com.solmera.fiveline.ui.finderfunciton.presenter

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.finder.FinderRankResponse
import com.solmera.fiveline.ui.finderfunciton.view.FinderRankView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

class FinderRankPresenter(view: FinderRankView) : BaseFinderPresenter<FinderRankView>(view) {

    fun loadSevenDayRank(page: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        // Both lists use a fixed page size of 10. Only page changes between calls.
        params["size"] = 10
        params["type"] = "1"
        val requestHelper = RequestHelper()
        requestHelper.execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Finder_Rank_Seven_Day, FinderRankResponse::class.java, this)
    }

    fun loadTotalRank(page: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        params["type"] = "2"
        val requestHelper = RequestHelper()
        requestHelper.execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Finder_Rank_Total, FinderRankResponse::class.java, this)
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Finder_Rank_Seven_Day -> {
                if (!isSuccess(response)) {
                    return
                }

                val data = response?.data as? FinderRankResponse
                // The cast may give null, and that null goes to showRank as it is. A failed
                // isSuccess check returns without calling the view.
                view.showRank(data)
            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Finder_Rank_Total -> {
                if (!isSuccess(response)) {
                    return
                }

                val data = response?.data as? FinderRankResponse
                view.showRank(data)
            }

        }
    }
}
