/*
 * Loads one page of the user's voted records and passes the parsed FinderRecordResponse to
 * FinderHistoryView. loadVotedPage sends the page number through RequestHelper with this presenter
 * as the callback, and the result arrives in onDataLoaded. Only the voted tag is handled: a failed
 * isSuccess check returns early, and data that is not a FinderRecordResponse calls loadDataFail.
 */
package com.solmera.fiveline.ui.finderfunciton.presenter

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.finder.FinderRecordResponse
import com.solmera.fiveline.ui.finderfunciton.view.FinderHistoryView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

class FinderHistoryPresenter(view: FinderHistoryView) : BaseFinderPresenter<FinderHistoryView>(view) {

    fun loadVotedPage(page: Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["page"] = page
        RequestHelper().execute(hashMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Voted, FinderRecordResponse::class.java, this)
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
        // A null tag or any other tag is ignored.
        tag?.let {
            when (it) {
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Voted -> {

                    // 检测是否正常获取
                    if (!isSuccess(response))
                        return

                    // 获取数据
                    val finderRecordResponse = response?.data as? FinderRecordResponse
                    if (finderRecordResponse == null) {
                        view.loadDataFail("detail is null")
                        return
                    }

                    view.showRecords(finderRecordResponse)
                }
            }
        }
    }
}
