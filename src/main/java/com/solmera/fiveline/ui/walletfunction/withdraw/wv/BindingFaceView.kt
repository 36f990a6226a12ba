/*
 * Callbacks for the identity check on the withdrawal-binding screen: face token received, ID
 * verified, account bound.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wv

import com.solmera.fiveline.ui.user.auth.view.BaseVerificationView

/**
 * @Description: 绑定提现页面中的身份验证的 view
 */
interface BindingFaceView : BaseVerificationView {

    fun getFaceToken(token: String?)
    fun verificationIDSuccess()
    fun bindSuccess(alipayAccount: String?)
}
