/*
 * Requests finder application info and submits a finder application through RequestHelper, with
 * this presenter as the callback. Results come back to onDataLoaded and are matched by request
 * tag. Info goes to showApplyInfo, or to showApplyError when it is missing. An application result
 * shows the form only when its status is "1". A failed isSuccess check returns without telling the
 * view; handleError reports only info-request errors, and only to an attached view.
 */
package com.solmera.fiveline.ui.finderfunciton.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.finder.FinderApplyInfoResponse
import com.solmera.fiveline.model.finder.FinderApplyResponse
import com.solmera.fiveline.ui.finderfunciton.view.FinderApplyView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

class FinderApplyPresenter(view: FinderApplyView) : BasePresenter<FinderApplyView>(view) {

    fun loadApplyInfo() {
        val requestHelper = RequestHelper()
        // Sends no parameters. The body is parsed as FinderApplyInfoResponse and comes back under
        // the Apply_Info tag.
        requestHelper.execute(null, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Apply_Info, FinderApplyInfoResponse::class.java, this)
    }

    fun applyFinder() {
        val requestHelper = RequestHelper()
        requestHelper.execute(null, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Apply, FinderApplyResponse::class.java, this)
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Apply -> {
                if (!isSuccess(response)) {
                    return
                }
                val data = response?.data as? FinderApplyResponse
                val status = data?.status
                // A null or blank status, or any value other than "1" such as "0", goes to
                // loadDataFail("error").
                if (!status.isNullOrBlank() && status == "1") {
                    view.showApplyForm()
                } else {
                    view.loadDataFail("error")
                }
            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Apply_Info -> {
                if (!isSuccess(response)) {
                    return
                }
                val data = response?.data as? FinderApplyInfoResponse
                // A body that is missing or not a FinderApplyInfoResponse is reported as "detail
                // is null".
                if (data == null) {
                    view.showApplyError("detail is null")
                } else {
                    view.showApplyInfo(data)
                }
            }
            else -> {
            }
        }
    }

    override fun handleError(apiTag: InterfaceConfig.HttpHelperTag, code: Int, params: Map<String, Any>?, message: String?) {
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Apply_Info -> {
                // Skips the callback when no view is attached. A null message is sent as an empty
                // string. Errors for the Apply tag fall into the empty else branch.
                if (!isViewAttached) {
                    return
                }
                view.showApplyError(message.orEmpty())
            }
            else -> {

            }
        }
    }


}
