/*
 * Loads a user's profile by uid and shows it, or shows an empty state. logoutAndShowLogin only
 * executes the User_Info request with this presenter as callback. onDataLoaded passes a successful
 * UserInfo to showUserInfo, and handleError maps failure codes to empty states or to closing the
 * view.
 */
package com.solmera.fiveline.ui.user.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.user.UserInfo
import com.solmera.fiveline.ui.user.lists.UserInfoView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

class UserInfoPresenter(mView: UserInfoView) : BasePresenter<UserInfoView>(mView) {


    override fun handleError(apiTag: InterfaceConfig.HttpHelperTag, code: Int, map: Map<String, Any>?, message: String?) {
        // Base error handling runs before the view-specific handling below.
        super.handleError(apiTag, code, map, message)
        when(apiTag){
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Info ->{
                // Code -2 shows LoadErrorEmpty, 901 finishes the view, and any other code shows
                // NetEmpty.
                if(code == -2){
                    view.showEmpty(EmptyEnum.LoadErrorEmpty)
                }else {
                    if (code == 901) {
                        view.finish()
                    } else {
                        view.showEmpty(EmptyEnum.NetEmpty)
                    }
                }
            }
        }
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Info -> {
                if(!isSuccess(response)){
                    return
                }
                val userInfo = response?.data as? UserInfo
                // Data that is null or not a UserInfo is ignored, leaving the view unchanged.
                if (userInfo != null) {
                    view.showUserInfo(userInfo)
                }
            }
        }
    }
    fun logoutAndShowLogin(uid:String){
        val map = HashMap<String, Any>()
        map["uid"] = uid
        RequestHelper().execute(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Info, UserInfo::class.java, this)
    }
}
