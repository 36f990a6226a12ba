/*
 * Callbacks a screen implements to receive verify-code results, each delivered as a string.
 */
package com.solmera.fiveline.ui.user.auth.view;

import com.solmera.fiveline.base.mvp.BaseView;

public interface VerifyCodeView extends BaseView {
    /**
     * 成功发起获取验证码
     */
    void onGenVerifyCodeSuccess(String state);

    /**
     * 成功读取短信验证码
     */
    void onCheckVerifyCodeSuccess(String verifyCode);

}
