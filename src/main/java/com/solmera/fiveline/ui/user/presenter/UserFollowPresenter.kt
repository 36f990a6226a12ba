/*
 * Sends follow (concern) and unfollow (unconcern) requests for a user id. It turns each response
 * into a view callback, a global follow-status update and an EventBus broadcast. When the user is
 * logged out, concernUser and unconcernUser pass a RequestData to the login screen instead of
 * sending anything. Otherwise they execute the request with this presenter as callback, and
 * handleResponse later gets the same params map and reads "concerned_id" back from it. Operation
 * code 5 marks follow and 6 marks unfollow, both in view callbacks and in the broadcast Intent.
 */
package com.solmera.fiveline.ui.user.presenter

import android.content.Intent
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.global.GlobalState
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.main.home.follow.FollowFragment
import com.solmera.fiveline.ui.main.view.OperateView
import com.solmera.fiveline.ui.user.follow.view.UserFollowCallback
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.RequestData
import com.solmera.fiveline.znet.request.RequestHelper
import org.greenrobot.eventbus.EventBus

/**
 * The constructor takes an OperateView but the base is typed to BaseView, so view is cast at each
 * use.
 */
class UserFollowPresenter(mView: OperateView) : BasePresenter<BaseView>(mView) {

    /**
     * Left empty because both tags are handled in handleResponse, which also receives the request
     * params.
     */
    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {

    }
    override fun handleResponse(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?, params: MutableMap<String, Any>) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Concern -> {
                // An unsuccessful response returns without notifying the view here.
                if(!isSuccess(response)){
                    return
                }
                val compat = response?.data as? CompatOperate
                // Follow accepts ret 1 or 2. Missing data or any other ret reports operateFail(5).
                if(compat == null || (compat.ret!=1 && compat.ret!=2)){
                    (view as OperateView).operateFail(5)
                    return
                }
                // Sets the static FollowFragment.autoRefreshEnabled flag before broadcasting.
                FollowFragment.autoRefreshEnabled = true
                // The Intent is used only as an EventBus payload, carrying the user id, the
                // operation code, ret and user_operate_is_receive.
                val intent = Intent("ACTION_EVENT_BUS_USER_OPERATE")
                intent.putExtra("user_id",params["concerned_id"] as? String)
                intent.putExtra("user_operate",5)
                intent.putExtra("user_operate_follow",compat.ret)
                // Records "1" for this user id in GlobalState. The unfollow branch records "0".
                GlobalState.updateFollowStatus(params["concerned_id"] as? String,"1")
                if(view is UserFollowCallback){

                    (view as UserFollowCallback).followUser(compat.ret)
                }else{
                    (view as OperateView).operateSuccess(5, compat.ret)
                }
                // This is true when operateSuccess was called instead of the UserFollowCallback.
                // For example, a plain OperateView gets operateSuccess(5, 2) and the broadcast
                // carries true.
                intent.putExtra("user_operate_is_receive",view !is UserFollowCallback)
                EventBus.getDefault().post(intent)
            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UnConcern -> {
                if(!isSuccess(response)){
                    return
                }
                val compat = response?.data as? CompatOperate
                // Unfollow accepts only ret 1, so the operateSuccess(6, 1) below always matches
                // compat.ret.
                if(compat == null || compat.ret!=1 ){
                    (view as OperateView).operateFail(6)
                    return
                }
                FollowFragment.autoRefreshEnabled = true
                val intent = Intent("ACTION_EVENT_BUS_USER_OPERATE")
                intent.putExtra("user_id",params["concerned_id"] as? String)
                intent.putExtra("user_operate",6)
                intent.putExtra("user_operate_follow",compat.ret)
                GlobalState.updateFollowStatus(params["concerned_id"] as? String,"0")
                if(view is UserFollowCallback){
                    (view as UserFollowCallback).unfollowUser(compat.ret)
                }else{
                    (view as OperateView).operateSuccess(6, 1)
                }
                intent.putExtra("user_operate_is_receive",view !is UserFollowCallback)
                EventBus.getDefault().post(intent)
            }
        }
    }

    /**
     * A special code on follow is reported as success with CODE_ALREADY_DONE. Special codes for
     * other tags are ignored.
     */
    override fun onSpecialCode(tag: InterfaceConfig.HttpHelperTag?, map: Map<String, Any>) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Concern -> {
                (view as OperateView).operateSuccess(5,BasePresenter.CODE_ALREADY_DONE)
            }
            else -> {
            }
        }
    }
    /**
     * 关注用户接口
     */
    fun concernUser(uid: String,position:Int = -1) {
        // The same map is used for both the deferred login request and the direct request, so
        // handleResponse can read "concerned_id" either way.
        val map = HashMap<String, Any>()
        map["concerned_id"] = uid
        // When logged out, the tag, response class, list position (default -1) and params are
        // packed into a RequestData for showLoginActivity, and no request is sent.
        if (!UserManager.isLoggedIn()) {
            val requestData = RequestData(InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Concern, CompatOperate::class.java)
                    .setOptPosition(position)
                    .setParams(map)
            (view as OperateView).showLoginActivity(requestData)
            return
        }
        RequestHelper().execute(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Concern, CompatOperate::class.java, this)
    }

    /**
     * 取消关注用户接口
     */
    fun unconcernUser(uid: String,position:Int = -1) {
        // Built the same way as in concernUser, so handleResponse finds "concerned_id" for the
        // unfollow tag too.
        val map = HashMap<String, Any>()
        map["concerned_id"] = uid
        if (!UserManager.isLoggedIn()) {
            val requestData = RequestData(InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UnConcern, CompatOperate::class.java)
                    .setOptPosition(position)
                    .setParams(map)
            (view as OperateView).showLoginActivity(requestData)
            return
        }
        RequestHelper().execute(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UnConcern, CompatOperate::class.java, this)
    }
}
