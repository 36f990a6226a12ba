package com.solmera.fiveline.ui.user.auth.view

import com.solmera.fiveline.base.mvp.BaseView

/**
 * Presenters always pass ret as a non-null string, using an empty one when the response holds
 * none.
 */
interface BaseVerificationView : BaseView {
    /**
     * 获取验证码的回调
     * @param ret
     */
    fun getVerifyCode(ret: String)

    /**
     * 检查验证码的回调
     * @param ret
     */
    fun checkVerifyCode(ret: String)
}
