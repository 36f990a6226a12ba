package com.solmera.fiveline.ui.main.home.follow.fv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.res.FollowDataResponse

/**
 * des：关注 页面
 */
interface FollowView : BaseView {

    //获取关注用户数据
    fun getFollowDataSuccess(followRes: FollowDataResponse)
}
