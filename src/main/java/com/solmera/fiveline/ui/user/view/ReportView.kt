/*
 * Screen contract that receives the outcome of a report, either success or failure.
 */
package com.solmera.fiveline.ui.user.view

import com.solmera.fiveline.base.mvp.BaseView

/**
 * 举报 View
 */
interface ReportView : BaseView {
    fun reportSuccess()

    fun reportFailed()
}
