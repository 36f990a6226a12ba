/*
 * Sends like, dislike and action-7 requests for an item and turns the responses into view
 * callbacks and EventBus posts. Like and dislike need a logged-in user; otherwise the prepared
 * request goes to the view's showLoginActivity and nothing is sent. Responses come back through
 * the overload that carries the request params, so item_id can be read back from them. A ret of 1
 * counts as success. Success posts an Intent-shaped event on the default EventBus, then calls
 * operateSuccess with the action code; every other outcome calls operateFail. repeatOperation
 * handles the like tag only, posting the same like event flagged as repeated.
 */
package com.solmera.fiveline.ui.main.mp

import android.content.Intent

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.main.mv.ConsultOperateView
import com.solmera.fiveline.utils.UserOperationUtil
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.*
import com.solmera.fiveline.znet.RequestData
import com.solmera.fiveline.znet.request.RxRequest

import org.greenrobot.eventbus.EventBus

class ConsultOperatePresenter(view: ConsultOperateView) : BasePresenter<BaseView>(view) {

    /**
     * The action codes handled are 1 (like), 2 (dislike) and 7; any other value does nothing. For
     * 1 and 2, id is sent as item_id; for 7 it is sent as uid.
     */
    fun operate(action: Int, id: String) {
        when (action) {
            //点赞
            1 -> {
                val paramsLike = HashMap<String, Any>()
                paramsLike.put("item_id", id)
                paramsLike.put("type", "like")
                // When not logged in, the tag, model class and params are packed into a
                // RequestData for the view's login flow, and the method returns without a network
                // call.
                if (!UserOperationUtil.whetherLogin()) {
                    (mvpView as ConsultOperateView).showLoginActivity(RequestData(HTTPHelperTag_Consult_Like, CompatOperate::class.java).setParams(paramsLike))
                    return
                }
                RxRequest().doRequestData(paramsLike, HTTPHelperTag_Consult_Like, CompatOperate::class.java, this)
            }
            //踩
            2 -> {
                val paramsUnlike = HashMap<String, Any>()
                paramsUnlike.put("item_id", id)
                paramsUnlike.put("type", "dislike")
                if (!UserOperationUtil.whetherLogin()) {
                    (mvpView as ConsultOperateView).showLoginActivity(RequestData(HTTPHelperTag_Consult_DisLike, CompatOperate::class.java).setParams(paramsUnlike))
                    return
                }
                RxRequest().doRequestData(paramsUnlike, HTTPHelperTag_Consult_DisLike, CompatOperate::class.java, this)
            }
            // Action 7 has no login check, and its tag is not matched in either success callback,
            // so a successful reply reaches the view through no callback here.
            7 -> {
                val paramsNPC = HashMap<String, Any>()
                paramsNPC.put("uid", id);
                RxRequest().doRequestData(paramsNPC, HTTPHelperTag_Consult_No_Popup_Concern, CompatOperate::class.java, this)
            }
        }
    }

    /**
     * Left empty; the like and dislike results are handled in the overload below, which also
     * receives the request params.
     */
    override fun onLoadDataSuccess(apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?) {

    }

    override fun onLoadDataSuccess(apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?, params: MutableMap<String, Any>) {
        when (apiTag) {
            //点赞
            HTTPHelperTag_Consult_Like -> {
                if (!isViewAttached(modelRes)) return
                val compatOperate = modelRes?.data as? CompatOperate
                if (compatOperate != null) {
                    val ret = compatOperate.ret
                    // Only ret == 1 is success. Null data, data of another type, or any other ret
                    // falls through to operateFail(1).
                    if (ret == 1) {
                        // The item id is read back from the params the request was sent with; as?
                        // gives null if it is missing or not a String.
                        sendOperatePraiseEvent(params.get("item_id") as? String, false)
                        (mvpView as ConsultOperateView).operateSuccess(1)
                        return
                    }
                }
                (mvpView as ConsultOperateView).operateFail(1)
            }
            //踩
            HTTPHelperTag_Consult_DisLike -> {
                if (!isViewAttached(modelRes)) return
                val compatOperate = modelRes?.data as? CompatOperate
                if (compatOperate != null) {
                    val ret = compatOperate.ret
                    if (ret == 1) {
                        // Uses the same action name as the like event; subscribers tell the two
                        // apart by consult_operate, 2 here and 1 for like. This event carries no
                        // repeatOperation extra.
                        val intent = Intent("ACTION_EVENT_BUS_CONSULT_OPERATE")
                        // This is a plain cast, unlike the like branch, so item_id must be present
                        // as a String in params.
                        intent.putExtra("consult_id", params.get("item_id") as String)
                        intent.putExtra("consult_operate", 2)
                        EventBus.getDefault().post(intent)
                        (mvpView as ConsultOperateView).operateSuccess(2)
                        return
                    }
                }
                (mvpView as ConsultOperateView).operateFail(2)
            }
        }
    }

    /**
     * Only the like tag is handled. It posts the like event with repeatOperation = true and passes
     * 909 as the second argument of operateSuccess; other tags are ignored.
     */
    override fun repeatOperation(apiTag: HttpHelperTag?, params: MutableMap<String, Any>?) {
        when (apiTag) {
            //点赞
            HTTPHelperTag_Consult_Like -> {
                sendOperatePraiseEvent(params?.get("item_id") as? String, true)
                (mvpView as ConsultOperateView).operateSuccess(1, 909)
            }
        }
    }

    //发送点赞事件
    private fun sendOperatePraiseEvent(consultId: String?, repeatOperation: Boolean) {
        // The Intent is only a carrier object posted on the default EventBus, not an Android
        // broadcast.
        val intent = Intent("ACTION_EVENT_BUS_CONSULT_OPERATE")
        intent.putExtra("consult_id", consultId)
        intent.putExtra("consult_operate", 1)
        intent.putExtra("repeatOperation", repeatOperation)
        EventBus.getDefault().post(intent)
    }

}
