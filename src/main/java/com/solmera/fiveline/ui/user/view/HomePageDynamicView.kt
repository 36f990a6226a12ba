package com.solmera.fiveline.ui.user.view

import com.solmera.fiveline.base.mvp.BaseLoadView
import com.solmera.fiveline.model.user.UserDynamic

/**
 * 用户页动态 View
 */
interface HomePageDynamicView : BaseLoadView {

    /** 加载动态列表成功 **/
    fun loadDynamicListSuccess(list: List<UserDynamic.ListBean>)

    /** 加载更多失败 **/
    fun loadMoreFail()
}
