/*
 * Loads the user's marked finder records page by page, cancels marks, and routes each server reply
 * to a FinderMarkView. Each request carries a tag, and the three-argument onLoadDataSuccess picks
 * its branch by that tag. It reads back the params it sent to learn which operation finished.
 * Because the class is typed on BaseFinderView, every callback casts mvpView to FinderMarkView.
 */
package com.solmera.fiveline.ui.finderfunciton.fp

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.model.finder.FinderRecordResponse
import com.solmera.fiveline.ui.finderfunciton.fv.BaseFinderView
import com.solmera.fiveline.ui.finderfunciton.fv.FinderBusinessView
import com.solmera.fiveline.ui.finderfunciton.fv.FinderMarkView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest
import java.util.HashMap

class FinderMarkPresenter(view: FinderMarkView) : BaseFinderPresenter<BaseFinderView>(view) {

    fun getFinderMarkInfo(page: Int) {
        val params = mutableMapOf<String, Any>()
        params.put("page", page)
        RxRequest<FinderRecordResponse>().doRequestData(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Marked, FinderRecordResponse::class.java, this)
    }

    /**
     * Sends action 3 (FinderBusinessView.ACTION_MARK) with type 2 (FinderMarkView.TYPE_DELETE),
     * because the reply branch below reports a result only for that exact pair; changing either
     * number leaves the view without a callback.
     */
    fun cancelMark(item_ids: String) {
        val params = HashMap<String, Any>()
        params.put("action", 3)
        params.put("item_id", item_ids)
        params.put("type", 2)
        RxRequest<CompatOperate>().doRequestData(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_OPERATE_EVENT, CompatOperate::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?, params: Map<String, Any>) {
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Marked -> {
                if (!isViewAttached(modelRes)) {
                    return
                }
                // A missing or differently typed payload becomes null here and is reported as a
                // load failure instead of being passed to finderMarkInfoSuccess.
                val detail = modelRes?.data as? FinderRecordResponse
                if (detail == null) {
                    (mvpView as FinderMarkView).loadDataFail("detail is null")
                    return
                }
                (mvpView as FinderMarkView).finderMarkInfoSuccess(detail)
            }

            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_OPERATE_EVENT -> {
                if (isViewAttached(modelRes)) {
                    val compatOperate = modelRes?.data as? CompatOperate
                    // Both values come from the request params, not from the response; for a
                    // cancelMark call they are 3 and 2.
                    val action = params["action"] as? Int
                    val type = params["type"] as? Int
                    if (compatOperate == null || action == null) {
                        (mvpView as FinderMarkView).loadDataFail("数据异常")
                    } else {
                        if (action == FinderBusinessView.ACTION_MARK && type != null && type == FinderMarkView.TYPE_DELETE) {
                            // With action 3 and type 2, ret 1 calls cancelMarkSuccess and any
                            // other ret calls cancelMarkFailed; any other action or type pair
                            // falls through without a view call.
                            if (compatOperate.ret == 1) {
                                (mvpView as FinderMarkView).cancelMarkSuccess()
                            } else {
                                (mvpView as FinderMarkView).cancelMarkFailed()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {

    }
}
