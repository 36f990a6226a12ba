package com.solmera.fiveline.ui.main.found.fv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.finder.FinderInfoResponse

/**
 * des：找到主播界面展示
 */
interface FinderInfoView : BaseView {

    //返回数据
    fun getFinderInfoSuccess(info:FinderInfoResponse?)
}
