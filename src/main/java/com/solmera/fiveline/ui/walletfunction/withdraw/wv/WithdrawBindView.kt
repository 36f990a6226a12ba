/*
 * View for the binding form; bindSuccess reports the bound account, which may be null.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wv

import com.solmera.fiveline.ui.user.auth.view.BaseVerificationView

/**
 * @Description: 填写提现绑定信息的 view
 */
interface WithdrawBindView : BaseVerificationView {

    fun bindSuccess(alipayAccount: String?)
}
