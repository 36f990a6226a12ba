/*
 * Declares the callback that hands the newest information list to a view.
 */
package com.solmera.fiveline.ui.main.home.newest.mv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.information.InformationInfo

interface NewestView : BaseView {

    //获取最新数据
    fun getNewestListSuccess(newestList: List<InformationInfo>)

}
