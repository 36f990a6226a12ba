/*
 * View contract for the withdrawal screen: callbacks for unbinding, withdrawing, loading
 * withdrawal info, the maximum-amount message and a face token.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wv

import com.solmera.fiveline.model.wallet.WithdrawInfo
import com.solmera.fiveline.ui.user.auth.view.BaseVerificationView

interface WithdrawView : BaseVerificationView {

    fun unbindSuccess()
    fun withdrawSuccess()
    fun getWithdrawInfoSuccess(info: WithdrawInfo?)
    fun getWithdrawInfoFailure(info: String?, errorCode: Int?)
    fun showMaxWithdraw(msg: String?)
    fun getFaceToken(token: String?)
}
