/*
 * Lets a settings screen show a list of label items and receive an Int code through setLabels.
 */
package com.solmera.fiveline.ui.finderfunciton.fv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.finder.FinderSettingItem

interface FinderSettingView : BaseView {

    fun showLabels(dataList: List<FinderSettingItem>)

    fun setLabels(code: Int)
}
