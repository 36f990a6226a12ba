/*
 * Sends two parameterless requests through RxRequest, each tagged with an HttpHelperTag and a
 * response class. The replies come back through onLoadDataSuccess or loadDataFail, which branch on
 * that tag. A successful info request hands its parsed model to the view. A successful apply
 * request counts only when its status is "1". Only the info request has its network failure
 * forwarded to the view.
 */
package com.solmera.fiveline.ui.finderfunciton.fp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.finder.FinderApplyInfoResponse
import com.solmera.fiveline.model.finder.FinderApplyResponse
import com.solmera.fiveline.ui.finderfunciton.fv.FinderApplyView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RxRequest

class FinderApplyInfoPresenter(view: FinderApplyView) : BasePresenter<FinderApplyView>(view) {
    fun getFinderApplyInfo() {
        RxRequest<Any>().doRequestData(null,
                HttpHelperTag.HTTPHelperTag_Finder_Apply_Info, FinderApplyInfoResponse::class.java, this)
    }

    fun getFinderApply() {
        RxRequest<Any>().doRequestData(null,
                HttpHelperTag.HTTPHelperTag_Finder_Apply, FinderApplyResponse::class.java, this)
    }


    override fun onLoadDataSuccess(apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when (apiTag) {
            HttpHelperTag.HTTPHelperTag_Finder_Apply_Info -> {
                // The view is touched only once isViewAttached(modelRes) passes; otherwise the
                // reply is dropped silently.
                if (!isViewAttached(modelRes)) {
                    return
                }
                // The safe cast turns both a null data field and data of another type into null,
                // so both are reported as "detail is null".
                var model = modelRes?.data as? FinderApplyInfoResponse
                if (model == null) {
                    mvpView.getFinderApplyInfoFail("detail is null")
                    return
                }

                mvpView.getFinderApplyInfoSuccess(model)
            }
            HttpHelperTag.HTTPHelperTag_Finder_Apply -> {
                if (!isViewAttached(modelRes)) {
                    return
                }
                var model = modelRes?.data as? FinderApplyResponse
                // Only a status of exactly "1" counts as applied; null, blank, "0" or any other
                // value falls through to loadDataFail("error").
                if (model != null && !model?.status.isNullOrBlank() && model.status.equals("1")) {
                    mvpView.getApplySuccess()
                    return
                }

                mvpView.loadDataFail("error")
            }
        }
    }

    /**
     * Only the info tag is handled, so a failed apply request produces no view callback from this
     * method.
     */
    override fun loadDataFail(apiTag: HttpHelperTag, errorCode: Int, params: MutableMap<String, Any>?, errorMsg: String?) {
        when (apiTag) {
            HttpHelperTag.HTTPHelperTag_Finder_Apply_Info -> {
                if (!isViewAttached()) {
                    return
                }
                mvpView.getFinderApplyInfoFail(errorMsg ?: "")
            }
        }
    }


}
