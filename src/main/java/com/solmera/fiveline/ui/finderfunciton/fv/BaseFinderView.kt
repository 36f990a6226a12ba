/*
 * Extends BaseView with finderEliminate, shared by the mark, rank and vote views.
 */
package com.solmera.fiveline.ui.finderfunciton.fv

import com.solmera.fiveline.base.mvp.BaseView

interface BaseFinderView : BaseView {
    fun finderEliminate()
}
