package com.solmera.fiveline.ui.user.view

import com.solmera.fiveline.base.mvp.BaseLoadView
import com.solmera.fiveline.model.user.UserInfo

/**
 * 用户信息 View
 */
interface UserInfoView : BaseLoadView {

    /** 获取用户信息成功 **/
    fun getUserInfoSuccess(userInfo: UserInfo)

    /** finish **/
    fun finish()
}
