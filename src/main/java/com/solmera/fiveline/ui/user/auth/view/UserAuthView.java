/*
 * Callbacks that UserAuthPresenter calls with the extracted token, state, ret or response object
 * once a matching reply arrives. None is called when the reply's payload object is null.
 */
package com.solmera.fiveline.ui.user.auth.view;

import com.solmera.fiveline.base.mvp.BaseErrorCodeView;
import com.solmera.fiveline.model.user.LoginByVerifyResponse;
import com.solmera.fiveline.model.user.UserInfo;

public interface UserAuthView extends BaseVerificationView, BaseErrorCodeView {
    void register(String token);

    void loginByVerify(LoginByVerifyResponse response);

    void login(String token);

    void getUserInfo(UserInfo userInfo);

    void verifyMobile(String state);

    void forgetPass(String ret);

    void resetPass(String ret);

    void changeMobile(String ret);

    void thirdLogin(String token);

    void thirdLoginBind(String token);
}
