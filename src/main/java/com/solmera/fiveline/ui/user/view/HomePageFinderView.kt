package com.solmera.fiveline.ui.user.view

import com.solmera.fiveline.base.mvp.BaseLoadView
import com.solmera.fiveline.model.user.UserFinder

/**
 * 用户页寻宝 View
 */
interface HomePageFinderView : BaseLoadView {

    /** 加载寻宝列表成功 **/
    fun loadFinderListSuccess(list: List<UserFinder.ListBean>)

    /** 加载更多失败 **/
    fun loadMoreFail()
}
