/*
 * Callbacks for an apply screen: info loaded (possibly null), loading failed with an optional
 * message, and apply succeeded.
 */
package com.solmera.fiveline.ui.finderfunciton.fv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.finder.FinderApplyInfoResponse

interface FinderApplyView : BaseView {

    fun getFinderApplyInfoSuccess(info: FinderApplyInfoResponse?)

    fun getFinderApplyInfoFail(errorInfo: String?)

    fun getApplySuccess()
}
