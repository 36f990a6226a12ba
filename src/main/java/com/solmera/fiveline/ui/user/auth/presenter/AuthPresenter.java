/*
 * Sends account requests (password, captcha and code login, third-party login and binding, mobile
 * check, password reset, mobile change, user info) and routes each reply to AuthView. Every
 * request method builds a parameter map and hands it to a new RequestHelper. With the map it
 * passes a tag, the expected response class and this presenter as the callback. Failures come back
 * through handleError and successes through onDataLoaded, whose switch uses the tag to unwrap the
 * payload and call the matching view method. Fetched user info is also saved through UserManager
 * before the view sees it.
 */
package com.solmera.fiveline.ui.user.auth.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.user.BoundResponse;
import com.solmera.fiveline.model.user.CodeResponse;
import com.solmera.fiveline.model.user.LoginByVerifyResponse;
import com.solmera.fiveline.model.user.TokenResponse;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag;
import com.solmera.fiveline.znet.request.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录、绑定、验证 Presenter
 */
public class AuthPresenter extends VerifyCodePresenter<AuthView> {

    /**
     * The view goes to the superclass; getView and isViewAttached used below come from there.
     */
    public AuthPresenter(AuthView view) {
        super(view);
    }

    @Override
    public void handleError(HttpHelperTag tag, int errorNo, Map<String, Object> mapParams,
                            String strMsg) {
        // Errors for every tag end in the same showError call, and are dropped when no view is
        // attached.
        if (isViewAttached()) {
            getView().showError(errorNo, strMsg);
        }
    }

    @Override
    public void onDataLoaded(HttpHelperTag tag, BaseApiResponse result) {
        // The superclass sees each result before the switch; tags not listed here fall to default
        // and are left to it.
        super.onDataLoaded(tag, result);
        // Each case acts only when isSuccess passes and the payload is non-null, casting the data
        // to the class that was given to RequestHelper for that tag. A failed or empty result
        // makes no view call.
        switch (tag) {
            case HTTPHelperTag_User_Register:
                if (isSuccess(result)) {
                    TokenResponse tokenResponse = (TokenResponse) result.getData();
                    if (tokenResponse != null) {
                        getView().onRegisterSuccess(tokenResponse.getToken());
                    }
                }
                break;
            // Code login hands the whole LoginByVerifyResponse to the view instead of just a
            // token.
            case HTTPHelperTag_User_LoginByVerify:
                if (isSuccess(result)) {
                    LoginByVerifyResponse loginByVerifyResponse = (LoginByVerifyResponse) result
                            .getData();
                    if (loginByVerifyResponse != null) {
                        getView().showLoginByVerify(loginByVerifyResponse);
                    }
                }
                break;
            // Both loginWithPassword and loginWithCaptcha send this tag, so either one ends in
            // onLoginSuccess.
            case HTTPHelperTag_User_Login:
                if (isSuccess(result)) {
                    TokenResponse tokenResponse = (TokenResponse) result.getData();
                    if (tokenResponse != null) {
                        getView().onLoginSuccess(tokenResponse.getToken());
                    }
                }
                break;
            case HTTPHelperTag_User_UserInfo_Get:
                if (isSuccess(result)) {
                    UserInfo userInfo = (UserInfo) result.getData();
                    if (userInfo != null) {
                        // The token comes from UserManager's stored value and the time from the
                        // response envelope, not from the payload, and both are set before the
                        // save so the saved record carries them.
                        userInfo.setToken(UserManager.getToken());
                        userInfo.setSys_Time(result.getTime());
                        UserManager.saveUserInfo(userInfo);
                        // initGuideData runs after saving and before the view receives the object.
                        userInfo.initGuideData();
                        getView().showUserInfo(userInfo);
                    }
                }
                break;
            // Reply to logoutAndShowLogin; the bound value reaches the view as a string.
            case HTTPHelperTag_User_VerifyMobile:
                if (isSuccess(result)) {
                    BoundResponse boundResponse = (BoundResponse) result.getData();
                    if (boundResponse != null) {
                        getView().onMobileVerified(boundResponse.getBound());
                    }
                }
                break;
            // This case and the next two are CodeResponse tags that pass only the ret string on;
            // the view decides what it means.
            case HTTPHelperTag_User_ForgetPass:
                if (isSuccess(result)) {
                    CodeResponse codeResponse = (CodeResponse) result.getData();
                    if (codeResponse != null) {
                        getView().onForgetPassResult(codeResponse.getRet());
                    }
                }
                break;
            case HTTPHelperTag_User_ResetPass:
                if (isSuccess(result)) {
                    CodeResponse codeResponse = (CodeResponse) result.getData();
                    if (codeResponse != null) {
                        getView().onResetPassResult(codeResponse.getRet());
                    }
                }
                break;
            case HTTPHelperTag_User_UserInfo_ChangeMobile:
                if (isSuccess(result)) {
                    CodeResponse codeResponse = (CodeResponse) result.getData();
                    if (codeResponse != null) {
                        getView().onChangeMobileResult(codeResponse.getRet());
                    }
                }
                break;
            // Third-party login and binding both return a token, each to its own view callback.
            case HTTPHelperTag_User_ThirdLogin:
                if (isSuccess(result)) {
                    TokenResponse tokenResponse = (TokenResponse) result.getData();
                    if (tokenResponse != null) {
                        getView().onThirdLoginSuccess(tokenResponse.getToken());
                    }
                }
                break;
            case HTTPHelperTag_UserInfo_ThirdLoginBind:
                if (isSuccess(result)) {
                    TokenResponse tokenResponse = (TokenResponse) result.getData();
                    if (tokenResponse != null) {
                        getView().onThirdLoginBindSuccess(tokenResponse.getToken());
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * 第三方登录
     *
     * @param userPlatform 平台类型
     * @param openid       第三方平台id
     * @param avatar       头像地址
     * @param unionid      为空时不传
     */
    public void thirdLogin(String userPlatform, String openid, String avatar, String unionid) {
        // unionid is left out of the map entirely when null or empty, so no key is sent rather
        // than a blank one. The other three values are put as given, even if null.
        Map<String, Object> map = new HashMap<>(16);
        map.put("userPlatform", userPlatform);
        map.put("openid", openid);
        map.put("avatar", avatar);
        if (!StringUtils.isEmpty(unionid)) {
            map.put("unionid", unionid);
        }
        // A fresh helper per request; the tag and TokenResponse.class decide how onDataLoaded
        // casts the reply.
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.execute(map, HttpHelperTag.HTTPHelperTag_User_ThirdLogin,
                TokenResponse.class, this);
    }

    /**
     * 第三方绑定
     *
     * @param userPlatform 平台类型
     * @param openid       第三方平台id
     * @param mobile       手机号码
     * @param verifycode   手机号对应的验证码
     * @param nickname     昵称
     * @param avatar       头像地址
     * @param unionid      为空时不传
     */
    public void thirdLoginBind(String userPlatform, String openid, String mobile, String verifycode, String nickname, String
            avatar, String unionid) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("userPlatform", userPlatform);
        map.put("openid", openid);
        map.put("mobile", mobile);
        // The key is lower-case verifycode here, as in loginByVerifyCode, while forgetPassword and
        // changeMobile send verifyCode.
        map.put("verifycode", verifycode);
        map.put("nickname", nickname);
        map.put("avatar", avatar);
        if (!StringUtils.isEmpty(unionid)) {
            map.put("unionid", unionid);
        }
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.execute(map, HttpHelperTag.HTTPHelperTag_UserInfo_ThirdLoginBind,
                TokenResponse.class, this);
    }

    /**
     * 验证手机号是否注册
     *
     * @param mobile 手机号码
     */
    public void logoutAndShowLogin(String mobile) {
        // Sends only the mobile under the VerifyMobile tag; the result comes back through
        // onMobileVerified.
        Map<String, Object> map = new HashMap<>(16);
        map.put("mobile", mobile);
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.execute(map, HttpHelperTag.HTTPHelperTag_User_VerifyMobile,
                BoundResponse.class, this);
    }


    /**
     * 登录（账号和密码）
     *
     * @param mobile   手机号码
     * @param password 密码
     */
    public void loginWithCaptcha(String mobile, String password, String wyToken) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("mobile", mobile);
        // The password is sent as an MD5 hex digest (32 characters for any input), lower-cased.
        // The emptiness check keeps a null or empty digest as it is instead of calling toLowerCase
        // on it.
        password = EncryptUtils.encryptMD5ToString(password);
        password = !TextUtils.isEmpty(password) ? password.toLowerCase() : password;
        map.put("password", password);
        // The wyToken is sent under wyVerify as given, even when null.
        map.put("wyVerify", wyToken);
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.execute(map, HttpHelperTag.HTTPHelperTag_User_Login,
                TokenResponse.class, this);
    }

    /**
     * 验证码登录
     *
     * @param mobile     手机号码
     * @param verifycode 验证码
     */
    public void loginByVerifyCode(String mobile, String verifycode) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("mobile", mobile);
        map.put("verifycode", verifycode);
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.execute(map, HttpHelperTag.HTTPHelperTag_User_LoginByVerify,
                LoginByVerifyResponse.class, this);
    }

    /**
     * 获取用户信息
     */
    public void logoutAndShowOffline() {
        // No parameters are added; the reply lands in the UserInfo_Get case, which stores it and
        // shows it.
        Map<String, Object> map = new HashMap<>(16);
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.execute(map, HttpHelperTag.HTTPHelperTag_User_UserInfo_Get, UserInfo.class,
                this);
    }


    /**
     * 密码登录
     *
     * @param mobile   手机号码
     * @param password 密码
     */
    public void loginWithPassword(String mobile, String password) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("mobile", mobile);
        // Hashed the same way as loginWithCaptcha, so one password gives the same sent value both
        // ways.
        password = EncryptUtils.encryptMD5ToString(password);
        password = !TextUtils.isEmpty(password) ? password.toLowerCase() : password;
        map.put("password", password);
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.execute(map, HttpHelperTag.HTTPHelperTag_User_Login,
                TokenResponse.class, this);
    }

    /**
     * 忘记密码
     *
     * @param mobile     手机号码
     * @param verifyCode 验证码
     */
    public void forgetPassword(String mobile, String verifyCode) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("mobile", mobile);
        // Camel-case verifyCode, unlike the lower-case key in the login and bind methods.
        map.put("verifyCode", verifyCode);
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.execute(map, HttpHelperTag.HTTPHelperTag_User_ForgetPass,
                CodeResponse.class, this);
    }

    /**
     * 修改密码
     *
     * @param mobile   手机号码
     * @param password 密码
     */
    public void resetPassword(String mobile, String password) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("mobile", mobile);
        // Hashed like the login methods, so the new password is sent in the same form they send.
        password = EncryptUtils.encryptMD5ToString(password);
        password = !TextUtils.isEmpty(password) ? password.toLowerCase() : password;
        map.put("password", password);
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.execute(map, HttpHelperTag.HTTPHelperTag_User_ResetPass,
                CodeResponse.class, this);
    }


    /**
     * 修改手机号
     *
     * @param mobile     手机号码
     * @param verifyCode 验证码
     */
    public void changeMobile(String mobile, String verifyCode) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("mobile", mobile);
        // Same camel-case verifyCode key as forgetPassword.
        map.put("verifyCode", verifyCode);
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.execute(map, HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeMobile,
                CodeResponse.class, this);
    }


}
