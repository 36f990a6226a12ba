/*
 * Sends a content report to the server and turns the reply into a success or failure callback on
 * the view. sendReport builds the request map and passes it to RxRequest with this presenter as
 * the listener. The reply comes back through onLoadDataSuccess, which matches the report tag and
 * reads the ret code.
 */
package com.solmera.fiveline.ui.user.presenter

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.user.view.ReportView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class ReportPresenter(view: ReportView) : BasePresenter<ReportView>(view) {

    /**
     * 举报
     * @param type 举报类型
     * @param item_id 被举报内容的id
     * @param content   备注
     * @param item_type   被举报内容的类型
     */
    fun sendReport(type: String?, item_id: String, content: String?, item_type: Long) {
        val map = HashMap<String, Any>()
        // Type and content are left out of the map when null or empty. item_id and item_type are
        // always sent, with item_type sent as a string.
        if (ObjectUtils.isNotEmpty(type)) {
            map["type"] = type!!
        }
        map["item_id"] = item_id
        if (ObjectUtils.isNotEmpty(content)) {
            map["content"] = content!!
        }
        map["item_type"] = item_type.toString()
        RxRequest<Any>()
                .doRequestData(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Action_Report, CompatOperate::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag, modelRes: BaseApiResponse<*>) {
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Action_Report -> {
                if (isViewAttached(modelRes)) {
                    val bean = modelRes.data as? CompatOperate
                    // Only ret 1 counts as success. A missing data object, or one of a type other
                    // than CompatOperate, is reported as a failure.
                    if (bean != null && bean.ret == 1) {
                        mvpView.reportSuccess()
                    } else {
                        mvpView.reportFailed()
                    }
                }
            }
        }
    }
}
