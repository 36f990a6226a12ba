package com.solmera.fiveline.ui.main.home.recommend.rv

import com.solmera.fiveline.base.mvp.BaseView

/**
 * Name: 没有兴趣
 */
interface NoInterestView : BaseView {

    /**
     * 加载数据成功
     * param reasonList 原因列表
     */
    fun getNoInterestListSuccess(reasonList: List<String>)
}
