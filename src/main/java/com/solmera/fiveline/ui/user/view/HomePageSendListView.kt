package com.solmera.fiveline.ui.user.view

import com.solmera.fiveline.base.mvp.BaseLoadView
import com.solmera.fiveline.model.BaseMultiItemEntity

/**
 * 用户主页发布列表页面View
 */
interface HomePageSendListView : BaseLoadView {

    /** 发布列表获取成功 **/
    fun loadSendListSuccess(recommendList : List<BaseMultiItemEntity>)

    /** 加载更多失败 **/
    fun loadMoreFail()
}
