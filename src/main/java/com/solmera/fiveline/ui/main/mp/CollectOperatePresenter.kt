/*
 * Adds or removes a collection mark on content items and reports the outcome to a
 * ConsultOperateView. collect and collectCancel each build a parameter map. When the user is
 * logged in, they send the map with RxRequestCallback; otherwise they give the view a RequestData
 * that carries the tag, the expected CompatOperate type, the adapter position and the same map.
 * Responses reach the three-argument onLoadDataSuccess along with the params, and it posts an
 * EventBus Intent, calls the view and shows a toast. Code 3 is used on every collect path and 4 on
 * every cancel path.
 */
package com.solmera.fiveline.ui.main.mp

import android.content.Intent

import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.widgets.ToastUtils
import com.solmera.fiveline.Application
import com.solmera.fiveline.R
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.main.mv.ConsultOperateView
import com.solmera.fiveline.utils.UserOperationUtil
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.RequestData
import com.solmera.fiveline.znet.request.RxRequestCallback

import org.greenrobot.eventbus.EventBus

class CollectOperatePresenter constructor(view: ConsultOperateView) : BasePresenter<ConsultOperateView>(view) {


    /***
     * 收藏
     * position :用于点赞操作（数据适配器的position 这里默认-1）
     */
    fun collect(id: String, item_type: String, position: Int = -1) {
        val map = HashMap<String, Any>()
        map["item_id"] = id
        // item_type is added only when it is non-empty, so an empty string leaves the key out
        // instead of sending a blank value.
        if (ObjectUtils.isNotEmpty(item_type)) {
            map["item_type"] = item_type
        }

        // Login is checked on each call; when the user is not logged in nothing is sent, and
        // position defaults to -1 if the caller gives none.
        if (UserOperationUtil.whetherLogin()) {
            RxRequestCallback().doRequestData(
                map,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star,
                CompatOperate::class.java,
                this
            )
        } else {
            getMvpView().showLoginActivity(
                RequestData(
                    InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star,
                    CompatOperate::class.java
                ).setOptPosition(position).setParams(map)
            )
        }


    }

    fun collectCancel(id: Array<String>, position: Int = -1) {
        val map = HashMap<String, Any>()
        // Several ids go out as one "ids[]" value joined by "&ids[]=", as CollectFragment sends them.
        map["ids[]"] = id.joinToString("&ids[]=")
        if (UserOperationUtil.whetherLogin()) {
            RxRequestCallback().doRequestData(
                map,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star_Cancel,
                CompatOperate::class.java,
                this
            )
        } else {
            getMvpView().showLoginActivity(
                RequestData(
                    InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star_Cancel,
                    CompatOperate::class.java
                ).setOptPosition(position).setParams(map)
            )

        }
    }

    /**
     * This two-argument callback is left empty; results for both tags are handled in the overload
     * that also receives the params.
     */
    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
    }

    override fun onLoadDataSuccess(
        apiTag: InterfaceConfig.HttpHelperTag?,
        modelRes: BaseApiResponse<*>?,
        params: MutableMap<String, Any>
    ) {

        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star -> {
                if (!isViewAttached(modelRes)) {
                    return
                }
                var data = modelRes?.data
                // Success needs both a CompatOperate payload and ret equal to 1; any other
                // payload, null included, leads to operateFail(3).
                if (data is CompatOperate && data.ret == 1) {//收藏成功
                    //通知我的页面更新 喜欢的数据
                    val intent = Intent("ACTION_EVENT_BUS_CONSULT_OPERATE")
                    // collect always puts a String id under item_id, so this cast holds for this
                    // tag; subscribers receive that id together with operate code 3.
                    intent.putExtra("consult_id", params["item_id"] as String)
                    intent.putExtra("consult_operate", 3)
                    EventBus.getDefault().post(intent)
                    getMvpView().operateSuccess(3)

                    ToastUtils.showToast(Application.getContext().getString(R.string.collect_success ))

                } else {
                    getMvpView().operateFail(3)
                }
            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star_Cancel -> {
                if (!isViewAttached(modelRes)) {
                    return
                }
                var data = modelRes?.data
                if (data is CompatOperate && data.ret == 1) {//取消收藏成功
                    //通知我的页面更新 喜欢的数据
                    val intent = Intent("ACTION_EVENT_BUS_CONSULT_OPERATE")
                    // consult_id here is the whole joined ids[] value, so cancelling ids a and b
                    // posts "a&ids[]=b" and not a single id.
                    intent.putExtra("consult_id", params["ids[]"] as String)
                    intent.putExtra("consult_operate", 4)
                    EventBus.getDefault().post(intent)

                    getMvpView().operateSuccess(4)
                    ToastUtils.showToast(Application.getContext().getString(R.string.collect_cancel ))

                } else {
                    getMvpView().operateFail(4)
                }
            }

        }

    }

    /**
     * Only the collect tag is handled, and it reports operateSuccess(3) with no event or toast;
     * the cancel tag matches no branch and does nothing.
     */
    override fun repeatOperation(
        apiTag: InterfaceConfig.HttpHelperTag?,
        params: Map<String, Any>?
    ) {
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star -> {
                getMvpView().operateSuccess(3)
            }
        }

    }


}
