package com.solmera.fiveline.ui.main.home.recommend.rv

import com.solmera.fiveline.base.mvp.BaseView

/**
 * 首页推荐 显示接口
 *
 */
interface InformationAdapterView : BaseView {

    /**
     * 点赞资讯结果
     */
    fun likeInformationResult(
        result: Int,
        repeatOperation: Boolean? = false
    )
}
