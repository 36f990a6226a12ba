/*
 * Success and failure callbacks for a family relevance request; failure carries an error string.
 */
package com.solmera.fiveline.ui.invite.view

import com.solmera.fiveline.base.mvp.BaseView

/**
 * 一二代家族关联输入视图
 */
interface InviteFamilyInputView : BaseView {
    fun relevanceFamilySuccess()
    fun relevanceFamilyFail(errorString: String)
}
