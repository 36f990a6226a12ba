package com.solmera.fiveline.ui.main.home.recommend.rv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.res.HomeDataResponse

/**
 * Name: Recommend
 */
interface RecommendView : BaseView {

    /**
     * 获取新闻列表
     * @param recommendRes      新闻列表对象
     */
    fun getRecommendDataList(recommendRes: HomeDataResponse)



}
