/*
 * Follows or unfollows a user and spreads the result to the calling view and to other listeners.
 * Each request method first checks login. When the user is logged out, the request is packed into
 * a RequestData and handed to the view's login flow instead of being sent. Replies arrive in the
 * onLoadDataSuccess overload that carries the original params, so concerned_id can be read back.
 * On success that handler sets FollowFragment's refresh flag, updates UserAuthConstants, calls the
 * view, and posts an Intent on EventBus. user_operate is 5 for follow and 6 for unfollow.
 */
package com.solmera.fiveline.ui.user.presenter

import android.content.Intent
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.global.UserAuthConstants
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.main.home.follow.FollowFragment
import com.solmera.fiveline.ui.main.mv.ConsultOperateView
import com.solmera.fiveline.ui.user.follow.view.UserFollowImp
import com.solmera.fiveline.utils.UserOperationUtil
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Concern
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UnConcern
import com.solmera.fiveline.znet.RequestData
import com.solmera.fiveline.znet.request.RxRequest
import org.greenrobot.eventbus.EventBus

class UserConcernPresenter(mView: ConsultOperateView) : BasePresenter<ConsultOperateView>(mView) {

    /**
     * 关注用户
     * @param uid 被关注的用户id
     */
    fun concernUser(uid: String, position: Int = -1) {
        val map = HashMap<String, Any>()
        map["concerned_id"] = uid
        // The RequestData keeps the tag, response type, list position (default -1) and params, so
        // the view's login flow has everything needed to repeat the request.
        if (!UserOperationUtil.whetherLogin()) {
            val data = RequestData(HTTPHelperTag_User_Concern, CompatOperate::class.java)
                    .setOptPosition(position)
                    .setParams(map)
            mvpView.showLoginActivity(data)
            return
        }
        RxRequest<Any>()
                .doRequestData(map, HTTPHelperTag_User_Concern, CompatOperate::class.java, this)
    }

    /**
     * 取消关注用户
     * @param uid 被取消关注的用户id
     */
    fun unConcernUser(uid: String, position: Int = -1) {
        val map = HashMap<String, Any>()
        map["concerned_id"] = uid
        // This is the same deferred-login path as concernUser, tagged for unfollow.
        if (!UserOperationUtil.whetherLogin()) {
            val data = RequestData(HTTPHelperTag_User_UnConcern, CompatOperate::class.java)
                    .setOptPosition(position)
                    .setParams(map)
            mvpView.showLoginActivity(data)
            return
        }
        RxRequest<Any>()
                .doRequestData(map, HTTPHelperTag_User_UnConcern, CompatOperate::class.java, this)
    }


    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?, params: MutableMap<String, Any>) {
        when (apiTag) {
            HTTPHelperTag_User_Concern -> {
                if (isViewAttached(modelRes)) {
                    val bean = modelRes?.data as? CompatOperate
                    // For follow, both ret 1 and ret 2 count as success. The exact ret is passed
                    // to the view and put in the broadcast, so receivers can tell the two apart.
                    if (bean != null && (bean.ret == 1 || bean.ret == 2)) {
                        FollowFragment.isRefreshFollowData = true
                        // The params map is the one built in concernUser, so concerned_id here is
                        // the followed user's id. If it is not a String, the safe cast yields
                        // null.
                        val intent = Intent("ACTION_EVENT_BUS_USER_OPERATE")
                        intent.putExtra("user_id", params["concerned_id"] as? String)
                        intent.putExtra("user_operate", 5)
                        intent.putExtra("user_operate_follow", bean.ret)
                        // The cached concern state is "1" after a follow and "0" after an
                        // unfollow.
                        UserAuthConstants.setConcernState(params["concerned_id"] as? String, "1")
                        if (mvpView is UserFollowImp) {
                            (mvpView as? UserFollowImp)?.concernInformationUserResult(bean.ret)
                        } else {
                            mvpView.operateSuccess(5, bean.ret)
                        }
                        // This extra is true exactly when the view was notified through
                        // operateSuccess rather than through UserFollowImp. Listeners can use it
                        // to tell whether the sender's own screen has already been updated.
                        intent.putExtra("user_operate_is_receive", mvpView !is UserFollowImp)
                        EventBus.getDefault().post(intent)
                    } else {
                        mvpView.operateFail(5)
                    }
                }
            }
            HTTPHelperTag_User_UnConcern -> {
                if (isViewAttached(modelRes)) {
                    val bean = modelRes?.data as? CompatOperate
                    // Unfollow accepts only ret 1. Any other value, or missing data, goes to
                    // operateFail(6).
                    if (bean != null && bean.ret == 1) {
                        FollowFragment.isRefreshFollowData = true
                        val intent = Intent("ACTION_EVENT_BUS_USER_OPERATE")
                        intent.putExtra("user_id", params["concerned_id"] as? String)
                        intent.putExtra("user_operate", 6)
                        intent.putExtra("user_operate_follow", bean.ret)
                        UserAuthConstants.setConcernState(params["concerned_id"] as? String, "0")
                        if (mvpView is UserFollowImp) {
                            (mvpView as? UserFollowImp)!!.unConcernInformationUserResult(bean.ret)
                        } else {
                            // Unlike the follow branch, operateSuccess here receives only the
                            // operation code and not bean.ret.
                            mvpView.operateSuccess(6)
                        }
                        intent.putExtra("user_operate_is_receive", mvpView !is UserFollowImp)
                        EventBus.getDefault().post(intent)
                    } else {
                        mvpView.operateFail(6)
                    }
                }
            }
        }
    }

    /**
     * This overload is left empty. All replies for this presenter are handled in the overload that
     * carries the request params.
     */
    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {

    }

    /**
     * Only the follow tag has a branch here, and it reports operateSuccess(5, 909) to the view. A
     * repeated unfollow triggers no callback.
     */
    override fun repeatOperation(apiTag: InterfaceConfig.HttpHelperTag?, params: MutableMap<String, Any>?) {
        when (apiTag) {
            HTTPHelperTag_User_Concern -> mvpView.operateSuccess(5, 909)
        }
    }
}
