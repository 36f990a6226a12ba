/*
 * Sends collect and un-collect requests for consult items and turns their results into view
 * callbacks and an EventBus broadcast. starConsult and cancelStarConsult build the parameter map.
 * If no user is logged in, they hand a RequestData to the view's login flow; otherwise they run
 * the request through RequestHelper with this presenter as callback. handleResponse reads the same
 * params back. On ret 1 it posts an Intent carrying the consult id and operate code (3 for
 * collect, 4 for cancel), then notifies the view and shows a toast.
 */
package com.solmera.fiveline.ui.main.presenter

import android.content.Intent
import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.widgets.ToastUtils2
import com.solmera.fiveline.Application
import com.solmera.fiveline.R
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.main.view.OperateView
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.RequestData
import com.solmera.fiveline.znet.request.RequestHelper
import org.greenrobot.eventbus.EventBus

class CollectPresenter(view: OperateView) : BasePresenter<OperateView>(view) {

    /**
     * Left empty: both tags are handled in handleResponse, which also receives the params that
     * were sent.
     */
    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {

    }

    override fun handleResponse(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?, params: Map<String, Any?>) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star -> {
                // When isSuccess rejects the response, neither operateSuccess nor operateFail is
                // called.
                if (!isSuccess(response)) {
                    return
                }
                val operate = response?.data as? CompatOperate
                // Only ret 1 counts as success; a missing or differently typed payload goes to
                // operateFail(3).
                if (operate != null && operate.ret == 1) {
                    val intent = Intent("ACTION_EVENT_BUS_CONSULT_OPERATE")
                    // item_id holds the id given to starConsult.
                    intent.putExtra("consult_id", params["item_id"] as String)
                    intent.putExtra("consult_operate", 3)
                    EventBus.getDefault().post(intent)
                    (mView as OperateView).operateSuccess(3, 1)
                    ToastUtils2.show(Application.getContext().getString(R.string.collect_success))
                } else {
                    (mView as OperateView).operateFail(3)
                }
            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star_Cancel -> {
                if (!isSuccess(response)) {
                    return
                }
                val cancel = response?.data as? CompatOperate
                if (cancel != null && cancel.ret == 1) {
                    val cancelIntent = Intent("ACTION_EVENT_BUS_CONSULT_OPERATE")
                    // For several ids this is the whole joined string, so listeners receive it as
                    // a single consult_id.
                    val ids = params["ids[]"] as String
                    cancelIntent.putExtra("consult_id", ids)
                    cancelIntent.putExtra("consult_operate", 4)
                    EventBus.getDefault().post(cancelIntent)
                    (mView as OperateView).operateSuccess(4, 1)
                    ToastUtils2.show(Application.getContext().getString(R.string.collect_cancel))
                } else {
                    (mView as OperateView).operateFail(4)
                }
            }
        }
    }

    override fun onSpecialCode(tag: InterfaceConfig.HttpHelperTag?, params: Map<String, Any?>?) {
        when(tag){
            // A special code on collect is reported as operateSuccess(3, 1) without the broadcast
            // or toast; other tags do nothing.
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star ->(mView as OperateView).operateSuccess(3, 1)
        }
    }

    /**
     * 资讯收藏
     */
    fun starConsult(id: String, item_type: String, position: Int = -1) {
        // The same map serves the direct request and the deferred RequestData, so the login path
        // can resend it unchanged.
        val params = HashMap<String, Any>()
        params["item_id"] = id
        // item_type is sent only when it is not empty.
        if (ObjectUtils.isNotEmpty(item_type)) {
            params["item_type"] = item_type
        }

        // Logged out: the view gets the tag, response class, position and params to run after
        // login, and no request is sent now.
        if (!UserManager.isLoggedIn()) {
            (mView as OperateView).showLoginActivity(RequestData(InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star, CompatOperate::class.java)
                    .setOptPosition(position)
                    .setParams(params))
            return
        }

        RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star, CompatOperate::class.java, this)
    }

    /**
     * 取消资讯收藏
     */
    fun cancelStarConsult(id: Array<String>, position: Int = -1) {
        val params = HashMap<String, Any>()
        // Several ids go out as one "ids[]" value joined by "&ids[]=", as CollectFragment sends them.
        params["ids[]"] = id.joinToString("&ids[]=")
        if (!UserManager.isLoggedIn()) {
            (mView as OperateView).showLoginActivity(RequestData(InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star_Cancel, CompatOperate::class.java)
                    .setOptPosition(position)
                    .setParams(params))
            return
        }
        RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star_Cancel, CompatOperate::class.java, this)
    }
}
