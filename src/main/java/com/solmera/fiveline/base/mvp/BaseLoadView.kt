package com.solmera.fiveline.base.mvp

import com.fentarex.library.widgets.emptyview.EmptyEnum

/**
 * Views that show a loading dialog and report a failed load by its EmptyEnum type.
 */
interface BaseLoadView : BaseView {

    /**
     * @description 关闭Loading
     */
    fun dismissLoadingDialog()

    /**
     * @description 显示Loading
     */
    fun showLoadingDialog(msg: String)

    /**
     * @description 数据加载失败
     * @param emp 类型
     */
    fun loadDataFail(emp: EmptyEnum)
}
