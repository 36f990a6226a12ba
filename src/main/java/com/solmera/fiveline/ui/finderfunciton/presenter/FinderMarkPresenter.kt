/*
 * Loads a page of marked finder records and deletes marks, reporting to a FinderRecordView.
 * Results are handled in handleResponse, which also receives the request params, and not in
 * onDataLoaded, which does nothing here. A failed isSuccess check returns without telling the
 * view. A successful body of the wrong type goes to loadDataFail.
 */
package com.solmera.fiveline.ui.finderfunciton.presenter

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.model.finder.FinderRecordResponse
import com.solmera.fiveline.ui.finderfunciton.view.FinderRecordView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

class FinderMarkPresenter(view: FinderRecordView) : BaseFinderPresenter<FinderRecordView>(view) {
    fun loadMarked(page: Int) {
        val params = HashMap<String, Any>()
        // The page value is sent exactly as the caller passes it.
        params["page"] = page
        val requestHelper = RequestHelper()
        requestHelper.execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Marked, FinderRecordResponse::class.java, this)
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
    }

    fun deleteMarks(itemIds: String){
        val params = HashMap<String, Any>()
        // The ids go unchanged under item_id, as the single string passed in.
        params["item_id"] = itemIds
        RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_DEL_FALG, CompatOperate::class.java, this)
    }

    override fun handleResponse(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?, params: Map<String, Any>) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Marked -> {
                if (!isSuccess(response)) {
                    return
                }
                val data = response?.data as? FinderRecordResponse
                if (data == null) {
                    // A body that is missing or not a FinderRecordResponse is reported as "detail
                    // is null".
                    view.loadDataFail("detail is null")
                } else {
                    view.showRecords(data)
                }
            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_DEL_FALG -> {
                if (!isSuccess(response)) {
                    return
                }
                // The body is cast to CompatOperate, the same class that deleteMarks asked
                // RequestHelper to parse.
                val operate = response?.data as? CompatOperate
                if (operate != null) {
                    // Only ret 1 counts as deleted. Any other ret calls showLoadError, and
                    // missing data calls loadDataFail.
                    if (operate.ret == 1) {
                        view.showEmpty()
                    } else {
                        view.showLoadError()
                    }
                } else {
                    view.loadDataFail("数据异常")
                }
            }
        }
    }
}
