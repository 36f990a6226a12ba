/*
 * Requests finder rankings for either the last seven days or overall, ten entries per page, and
 * hands each reply to a FinderRankView. Both tags share one callback branch, so the view gets a
 * single entry point and cannot tell from the call which list came back.
 */
package com.solmera.fiveline.ui.finderfunciton.fp

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.finder.FinderRankResponse
import com.solmera.fiveline.ui.finderfunciton.fv.FinderRankView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class FinderRankPresenter(view: FinderRankView) : BaseFinderPresenter<FinderRankView>(view) {

    /*
    size    每页显示个数
    page num    页码
    type 1为7日 2为总榜
    */
    fun getFinderRankInfo(page: Int) {
        val params = mutableMapOf<String, Any>()
        params.put("page", page)
        // Page size is fixed at 10, and type is sent as the string "1" or "2", matching the header
        // comment's 7-day and total codes.
        params.put("size", 10)
        params.put("type", "1")
        RxRequest<FinderRankResponse>().doRequestData(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Finder_Rank_Seven_Day, FinderRankResponse::class.java, this)
    }


    fun getFinderRankTotalInfo(page: Int) {
        val params = mutableMapOf<String, Any>()
        params.put("page", page)
        params.put("size", 10)
        params.put("type", "2")
        RxRequest<FinderRankResponse>().doRequestData(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Finder_Rank_Total, FinderRankResponse::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Finder_Rank_Seven_Day,
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Finder_Rank_Total -> {
                if (!isViewAttached(modelRes)) {
                    return
                }
                val detail = modelRes?.data as? FinderRankResponse
                // A missing or mistyped payload reaches the view as null;
                // FinderRankView.getFinderRankInfo takes a nullable argument for this case.
                mvpView.getFinderRankInfo(detail)
            }
        }
    }

}
