/*
 * Fetches one ranking page of ten entries, either for the day or in total, and hands it to a
 * WBRankView. The two request methods differ only in their tag. onLoadDataSuccess treats both tags
 * alike, so the callback does not show which ranking arrived, and the caller must track which one
 * it asked for.
 */
package com.solmera.fiveline.ui.walletfunction.wb.wp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.WBRankResponse
import com.solmera.fiveline.ui.walletfunction.wb.wv.WBRankView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class WBRankPresenter(view: WBRankView) : BasePresenter<WBRankView>(view) {
    fun getWBRankInfo(page: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        RxRequest<WBRankResponse>().doRequestData(
                params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_WB_Rank_Day,
                WBRankResponse::class.java, this)
    }

    /**
     * Uses the same parameters as getWBRankInfo but sends them under the total-ranking tag; for
     * example, page 1 sends page=1 and size=10.
     */
    fun getWBRankTotalInfo(page: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = 10
        RxRequest<WBRankResponse>().doRequestData(
                params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_WB_Rank_Total,
                WBRankResponse::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        apiTag?.let {
            when (it) {
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_WB_Rank_Day, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_WB_Rank_Total -> {
                    // A null or mistyped payload for either ranking tag goes to loadDataFail with
                    // a fixed message, and any other tag is ignored.
                    val detailData = modelRes?.data as? WBRankResponse
                    if (detailData == null) {
                        mvpView.loadDataFail("detail is null")
                    } else {
                        mvpView.getWBRankInfo(detailData)
                    }
                }
                else -> {}
            }
        }

    }
}
