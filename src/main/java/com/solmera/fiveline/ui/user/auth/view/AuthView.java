package com.solmera.fiveline.ui.user.auth.view;

import com.solmera.fiveline.base.mvp.NetworkErrorView;
import com.solmera.fiveline.model.user.LoginByVerifyResponse;
import com.solmera.fiveline.model.user.UserInfo;

/**
 * Function : 登录接口
 */
public interface AuthView extends NetworkErrorView, VerifyCodeView {
    /**
     * 注册成功
     *
     * @param token
     */
    void onRegisterSuccess(String token);

    /**
     * 登录成功
     *
     * @param token
     */
    void onLoginSuccess(String token);

    /**
     * 验证手机有效结果
     *
     * @param isValid
     */
    void onMobileVerified(String isValid);

    /**
     * 忘记密码结果
     *
     * @param ret
     */
    void onForgetPassResult(String ret);

    /**
     * 修改密码结果
     *
     * @param ret
     */
    void onResetPassResult(String ret);

    /**
     * 修改手机号
     *
     * @param ret
     */
    void onChangeMobileResult(String ret);

    /**
     * 第三方登录
     *
     * @param token
     */
    void onThirdLoginSuccess(String token);

    /**
     * 第三方绑定
     *
     * @param token
     */
    void onThirdLoginBindSuccess(String token);

    /**
     * 显示用户信息
     *
     * @param userInfo
     */
    void showUserInfo(UserInfo userInfo);

    void showLoginByVerify(LoginByVerifyResponse loginByVerifyResponse);
}
