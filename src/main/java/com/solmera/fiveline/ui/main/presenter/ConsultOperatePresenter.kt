/*
 * Sends like, dislike and no-popup-concern requests for consult items and reports the outcome to
 * the view and to EventBus listeners. Like and dislike require a login; without one, the view
 * receives a RequestData that carries the same tag, result class and params, so the action can be
 * sent later. Results are handled in handleResponse, which also receives the original params,
 * while onDataLoaded is empty. On success an Intent is posted on the default EventBus with the
 * item id and an operation code. A like that reaches onSpecialCode is reported as already done.
 */
package com.solmera.fiveline.ui.main.presenter

import android.content.Intent
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.config.GuideConsultPrefs
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.main.view.OperateView
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.RequestData
import com.solmera.fiveline.znet.request.RequestHelper
import org.greenrobot.eventbus.EventBus

class ConsultOperatePresenter(view: OperateView) :
    BasePresenter<OperateView>(view) {

    /**
     * The Intent is used as the event object. consult_operate is fixed at 1, so this helper serves
     * only the like path. repeatOperation tells a new like apart from one handled in
     * onSpecialCode.
     */
    private fun sendOperateEvent(consultId: String?, repeatOperation: Boolean) {
        val intent = Intent("ACTION_EVENT_BUS_CONSULT_OPERATE")
        intent.putExtra("consult_id", consultId)
        intent.putExtra("consult_operate", 1)
        intent.putExtra("repeatOperation", repeatOperation)
        EventBus.getDefault().post(intent)
    }

    /**
     * Type 1 sends a like, type 2 a dislike, and type 7 a no-popup concern. Any other type sends
     * nothing. The params are filled in before the login check so that the RequestData given to
     * the view holds the same map.
     */
    fun requestOperate(type: Int, id: String) {
        val params = HashMap<String, Any>()
        when (type) {
            1 -> {
                params["item_id"] = id
                params["type"] = "like"
                // When the user is not logged in, the method returns after handing off the
                // RequestData, and no request is sent.
                if (!UserManager.isLogin()) {
                    view.showLoginActivity(
                        RequestData(HttpHelperTag.HTTPHelperTag_Consult_Like, CompatOperate::class.java)
                            .setParams(params)
                    )
                    return
                }
                val baseHelper = RequestHelper()
                baseHelper.execute(
                    params, HttpHelperTag.HTTPHelperTag_Consult_Like,
                    CompatOperate::class.java, this
                )
            }

            2 -> {
                params["item_id"] = id
                params["type"] = "dislike"
                if (!UserManager.isLogin()) {
                    view.showLoginActivity(
                        RequestData(HttpHelperTag.HTTPHelperTag_Consult_DisLike, CompatOperate::class.java)
                            .setParams(params)
                    )
                    return
                }
                val baseHelper = RequestHelper()
                baseHelper.execute(
                    params, HttpHelperTag.HTTPHelperTag_Consult_DisLike,
                    CompatOperate::class.java, this
                )
            }

            // Type 7 has no login check and puts the id under "uid" instead of "item_id".
            7 -> {
                params["uid"] = id
                val noPopupHelper = RequestHelper()
                noPopupHelper.execute(
                    params, HttpHelperTag.HTTPHelperTag_Consult_No_Popup_Concern,
                    CompatOperate::class.java, this
                )

            }
        }
    }

    /**
     * Left empty because this presenter handles its results in handleResponse, where the request
     * params are also available.
     */
    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
    }

    override fun handleResponse(tag: HttpHelperTag?, response: BaseApiResponse<*>?, params: Map<String, Any>) {
        tag?.let {
            when (tag) {
                HttpHelperTag.HTTPHelperTag_Consult_Like -> {
                    if (isSuccess(response)) {
                        val compatOperate = response?.data as? CompatOperate
                        // Null data, or any ret other than 1 (for example 0), is reported through
                        // operateFail(1), and no event is posted.
                        if (compatOperate == null || compatOperate?.ret != 1) {
                            view.operateFail(1)
                            return
                        } else {
                            // The item id is read back from the request params. The safe cast
                            // gives null if the entry is missing or is not a String.
                            val consultId = params["item_id"] as? String
                            sendOperateEvent(consultId, false)
                            // Sets Guide_Like_Count to 1; the value is not incremented.
                            GuideConsultPrefs.setInt("Guide_Like_Count", 1)
                            // The first argument is the operation type. The second is 1 here and
                            // CODE_ALREADY_DONE in onSpecialCode.
                            view.operateSuccess(1, 1)
                        }
                    }
                }
                HttpHelperTag.HTTPHelperTag_Consult_DisLike -> {
                    if (isSuccess(response)) {
                        val compatOperate = response?.data as? CompatOperate
                        if (compatOperate == null || compatOperate?.ret != 1) {
                            view.operateFail(2)
                            return
                        } else {
                            // The dislike event is built inline with consult_operate 2 and no
                            // repeatOperation extra. The hard cast needs item_id to be a String in
                            // params, which requestOperate always puts there for type 2.
                            val intent = Intent("ACTION_EVENT_BUS_CONSULT_OPERATE")
                            intent.putExtra("consult_id", params["item_id"] as String)
                            intent.putExtra("consult_operate", 2)
                            EventBus.getDefault().post(intent)
                            view.operateSuccess(2, 1)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only the like tag is handled. The event is posted with repeatOperation true, and the view
     * receives CODE_ALREADY_DONE instead of 1. Special codes for other tags get no handling here.
     */
    override fun onSpecialCode(tag: HttpHelperTag?, map: Map<String, Any>?) {
        tag?.let {
            when (tag) {
                HttpHelperTag.HTTPHelperTag_Consult_Like -> {
                    val consultId = map?.get("item_id") as? String
                    sendOperateEvent(consultId, true)
                    view.operateSuccess(1, BasePresenter.CODE_ALREADY_DONE)
                }
                else -> {
                }
            }
        }
    }
}
