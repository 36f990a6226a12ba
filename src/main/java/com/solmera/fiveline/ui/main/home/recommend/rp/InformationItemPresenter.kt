/*
 * Sends a consult dislike request for one item and announces the outcome as an Intent posted on
 * the default EventBus. likeInformation sends item_id and type under the Consult_DisLike tag, with
 * this presenter as the callback. The params-aware onLoadDataSuccess posts the event on success,
 * and repeatOperation posts the same event flagged as a repeat.
 */
package com.solmera.fiveline.ui.main.home.recommend.rp

import android.content.Intent

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.main.home.recommend.rv.InformationAdapterView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_DisLike
import com.solmera.fiveline.znet.request.RxRequestCallback

import org.greenrobot.eventbus.EventBus

/**
 * des：资讯 item逻辑
 */
class InformationItemPresenter(informationView: InformationAdapterView) :
    BasePresenter<BaseView>(informationView) {

    /**
     * 标记资讯为不感兴趣
     */
    fun likeInformation(itemId: String, type: String) {
        val params = HashMap<String, Any>()
        params["item_id"] = itemId
        params["type"] = type
        RxRequestCallback().doRequestData(
            params,
            HTTPHelperTag_Consult_DisLike,
            CompatOperate::class.java,
            this
        )
    }

    /**
     * Reads item_id back from params; if it is absent or not a String, the event carries a null
     * consult_id.
     */
    override fun onLoadDataSuccess(
        apiTag: HttpHelperTag?,
        modelRes: BaseApiResponse<*>?,
        params: MutableMap<String, Any>
    ) {
        when (apiTag) {
            HTTPHelperTag_Consult_DisLike -> {
                if (!isViewAttached(modelRes)) {
                    return
                }
                sendMessage(params["item_id"] as? String, false)
            }
            else -> {
            }
        }
    }

    /**
     * Handles the repeat case for the same tag by posting the event with repeatOperation set to
     * true.
     */
    override fun repeatOperation(apiTag: HttpHelperTag?, params: MutableMap<String, Any>?) {
        when (apiTag) {
            HTTPHelperTag_Consult_DisLike -> {
                sendMessage(params!!["item_id"] as? String, true)
            }
            else -> {
            }
        }
    }

    /**
     * Left empty; this presenter reacts through the params-aware overload instead.
     */
    override fun onLoadDataSuccess(apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
    }

    private fun sendMessage(itemId: String?, repeatOperation: Boolean? = false) {
        val intent = Intent("ACTION_EVENT_BUS_CONSULT_OPERATE")
        intent.putExtra("consult_id", itemId)
        // consult_operate is fixed at 1 for every event posted here; receivers also read
        // consult_id and repeatOperation.
        intent.putExtra("consult_operate", 1)
        intent.putExtra("repeatOperation", repeatOperation)
        EventBus.getDefault().post(intent)
    }
}
