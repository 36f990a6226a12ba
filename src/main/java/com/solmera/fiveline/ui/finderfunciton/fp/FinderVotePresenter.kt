/*
 * Loads the records the user voted on, page by page, and passes them to a FinderVoteView. The
 * reply is matched by the HTTPHelperTag_Finder_Voted tag, and other tags are ignored.
 */
package com.solmera.fiveline.ui.finderfunciton.fp

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.finder.FinderRecordResponse
import com.solmera.fiveline.ui.finderfunciton.fv.FinderVoteView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class FinderVotePresenter(view: FinderVoteView) : BaseFinderPresenter<FinderVoteView>(view) {

    fun getFinderVoteInfo(page: Int) {
        val params = mutableMapOf<String, Any>()
        params.put("page", page)
        RxRequest<FinderRecordResponse>().doRequestData(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Voted, FinderRecordResponse::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Voted -> {
                if (!isViewAttached(modelRes)) {
                    return
                }
                val detail = modelRes?.data as? FinderRecordResponse
                // A null or wrongly typed payload becomes loadDataFail("detail is null") and
                // returns early, so finderVoteInfoSuccess receives only a non-null response.
                if (detail == null) {
                    mvpView.loadDataFail("detail is null")
                    return
                }
                mvpView.finderVoteInfoSuccess(detail)
            }
        }
    }
}
