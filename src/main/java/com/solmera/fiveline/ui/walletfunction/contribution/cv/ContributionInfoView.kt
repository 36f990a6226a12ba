/*
 * Callbacks the contribution-info presenter uses: a parsed summary on success, or the server error
 * code and message on failure.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.cv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.contribution.ContributionInfoResponse

interface ContributionInfoView : BaseView {
    fun getInfoSuccess(response: ContributionInfoResponse?)
    fun getInfoFailure(errorCode: Int, msg: String?)
}
