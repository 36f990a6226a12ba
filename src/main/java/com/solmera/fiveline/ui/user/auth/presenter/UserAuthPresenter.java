/*
 * Builds request parameters for phone sign-up, verification-code and password login, password
 * recovery, mobile change and third-party login. Each request goes out through a new RxRequest,
 * tagged with its endpoint, and the reply comes back to this presenter. Replies arrive in
 * onDataLoaded, which first passes them to the superclass. It then switches on the same tag, casts
 * the payload to the class given when sending, and passes the useful field to the matching
 * UserAuthView callback. Failures go to handleError, and passwords are only ever sent as a
 * lowercase MD5 hex digest.
 */
package com.solmera.fiveline.ui.user.auth.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.user.BoundResponse;
import com.solmera.fiveline.model.user.CodeResponse;
import com.solmera.fiveline.model.user.LoginByVerifyResponse;
import com.solmera.fiveline.model.user.TokenResponse;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.ui.user.auth.view.UserAuthView;
import com.solmera.fiveline.utils.UserOperationUtil;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RxRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Every public request method returns at once without a result. Its outcome is delivered later to
 * onDataLoaded or handleError under the tag it sent, so callers must wait for a view callback.
 */
public class UserAuthPresenter extends BaseVerificationPresenter<UserAuthView> {

    public UserAuthPresenter(UserAuthView mvpView) {
        super(mvpView);
    }

    /**
     * The switch in onDataLoaded has no case for the GenVerifyCode tag, so this reply is handled
     * only by the super.onDataLoaded call.
     */
    public void getVerifyCode(String mobile) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_GenVerifyCode, CodeResponse.class, this);
    }

    /**
     * Uses the same endpoint, response class and reply handling as getVerifyCode, with the extra
     * wyVerify value added to the parameters.
     */
    public void getWyVerifyCode(String mobile, String verify) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        paramMap.put("wyVerify", verify);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_GenVerifyCode, CodeResponse.class, this);
    }

    /**
     * The reply is a TokenResponse, and onDataLoaded passes only its token string to
     * UserAuthView.register.
     */
    public void register(String mobile, String verifycode) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        paramMap.put("verifycode", verifycode);
        RxRequest<TokenResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Register, TokenResponse.class, this);
    }

    /**
     * Unlike register, the whole LoginByVerifyResponse object is passed to the view, not just a
     * token.
     */
    public void loginByVerify(String mobile, String verifycode) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        paramMap.put("verifycode", verifycode);
        RxRequest<LoginByVerifyResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_LoginByVerify, LoginByVerifyResponse.class, this);
    }

    public void login(String mobile, String password) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        // The typed password is never sent: it is hashed to a 32-character MD5 hex string and then
        // lowercased, so the value sent holds only the characters 0-9 and a-f.
        String md5Psw = EncryptUtils.encryptMD5ToString(password);
        // This check only skips lowercasing when the digest is null or empty; whatever value
        // results is still put under password.
        if (!TextUtils.isEmpty(md5Psw)) {
            md5Psw = md5Psw.toLowerCase();
        }
        paramMap.put("password", md5Psw);
        RxRequest<TokenResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Login, TokenResponse.class, this);
    }

    /**
     * Uses the same endpoint, hashing and reply handling as login, plus the wyVerify value; both
     * methods end in UserAuthView.login.
     */
    public void loginWy(String mobile, String password, String verify) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        String md5Psw = EncryptUtils.encryptMD5ToString(password);
        if (!TextUtils.isEmpty(md5Psw)) {
            md5Psw = md5Psw.toLowerCase();
        }
        paramMap.put("password", md5Psw);
        paramMap.put("wyVerify", verify);
        RxRequest<TokenResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Login, TokenResponse.class, this);
    }

    /**
     * Sends an empty parameter map; the reply is saved locally before the view sees it (see the
     * UserInfo_Get case).
     */
    public void getUserInfo() {
        Map<String, Object> paramMap = new HashMap<>(16);
        RxRequest<UserInfo> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_Get, UserInfo.class, this);
    }

    /**
     * The reply's bound value is passed to verifyMobile as a state string without being
     * interpreted here.
     */
    public void verifyMobile(String mobile) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        RxRequest<BoundResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_VerifyMobile, BoundResponse.class,
                this);
    }

    /**
     * The key here is camel-case verifyCode, as in changeMobile, while register and loginByVerify
     * send verifycode; the keys go out exactly as written.
     */
    public void forgetPass(String mobile, String verifyCode) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        paramMap.put("verifyCode", verifyCode);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_ForgetPass, CodeResponse.class,
                this);
    }

    /**
     * Applies the same lowercase MD5 treatment as login; the view receives the reply's ret string.
     */
    public void resetPass(String mobile, String password) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        String md5Psw = EncryptUtils.encryptMD5ToString(password);
        if (!TextUtils.isEmpty(md5Psw)) {
            md5Psw = md5Psw.toLowerCase();
        }
        paramMap.put("password", md5Psw);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_ResetPass, CodeResponse.class,
                this);
    }

    public void changeMobile(String mobile, String verifyCode) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        paramMap.put("verifyCode", verifyCode);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeMobile,
                CodeResponse.class, this);
    }

    /**
     * unionid is included only when non-empty, so null or "" leaves the key out entirely. avatar
     * is always put, even when null.
     */
    public void thirdLogin(String userPlatform, String openId, String avatar, String unionid) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("userPlatform", userPlatform);
        paramMap.put("openid", openId);
        paramMap.put("avatar", avatar);
        if (!StringUtils.isEmpty(unionid)) {
            paramMap.put("unionid", unionid);
        }
        RxRequest<TokenResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_ThirdLogin, TokenResponse.class, this);
    }

    /**
     * Sends a third-party identity together with a mobile number and its verification code. It
     * follows the same optional unionid rule as thirdLogin, and the returned token goes to
     * thirdLoginBind.
     */
    public void thirdLoginBind(String userPlatform, String openId, String mobile, String verifycode, String nickname,
                               String avatar, String unionid) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("userPlatform", userPlatform);
        paramMap.put("openid", openId);
        paramMap.put("mobile", mobile);
        paramMap.put("verifycode", verifycode);
        paramMap.put("nickname", nickname);
        paramMap.put("avatar", avatar);
        if (!StringUtils.isEmpty(unionid)) {
            paramMap.put("unionid", unionid);
        }
        RxRequest<TokenResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_UserInfo_ThirdLoginBind,
                TokenResponse.class, this);
    }

    @Override
    public void handleError(@NonNull InterfaceConfig.HttpHelperTag helperTag, int ret, Map<String, Object> paramMap, String msg) {
        getMvpView().loadDataFail(ret, msg);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag helperTag, BaseApiResponse response) {
        // The superclass sees every reply first, including tags with no case below, such as
        // verification-code replies.
        super.onDataLoaded(helperTag, response);
        switch (helperTag) {
            case HTTPHelperTag_User_Register:
                // Each case returns with no callback when isViewAttached(response) is false. It
                // also skips the view when the cast payload is null, so in both situations the
                // view receives nothing.
                if (!isViewAttached(response)) {
                    return;
                }
                TokenResponse tokenResponse = (TokenResponse) response.getData();
                if (tokenResponse != null) {
                    getMvpView().register(tokenResponse.getToken());
                }
                break;
            case HTTPHelperTag_User_LoginByVerify:
                if (!isViewAttached(response)) {
                    return;
                }
                LoginByVerifyResponse responseVerify = (LoginByVerifyResponse) response.getData();
                if (responseVerify != null) {
                    getMvpView().loginByVerify(responseVerify);
                }
                break;
            case HTTPHelperTag_User_Login:
                if (!isViewAttached(response)) {
                    return;
                }
                TokenResponse token = (TokenResponse) response.getData();
                if (token != null) {
                    getMvpView().login(token.getToken());
                }
                break;
            case HTTPHelperTag_User_UserInfo_Get:
                if (!isViewAttached(response)) {
                    return;
                }
                UserInfo userInfo = (UserInfo) response.getData();
                if (userInfo != null) {
                    // The token comes from UserOperationUtil and the time from the response
                    // envelope. Both are set before saveUser so that the saved record carries
                    // them.
                    userInfo.setToken(UserOperationUtil.getUserToken());
                    userInfo.setSys_Time(response.getTime());
                    UserOperationUtil.saveUser(userInfo);
                    getMvpView().getUserInfo(userInfo);
                }
                break;
            case HTTPHelperTag_User_VerifyMobile:
                if (!isViewAttached(response)) {
                    return;
                }
                BoundResponse verify = (BoundResponse) response.getData();
                if (verify != null) {
                    getMvpView().verifyMobile(verify.getBound());
                }
                break;
            case HTTPHelperTag_User_ForgetPass:
                if (!isViewAttached(response)) {
                    return;
                }
                CodeResponse forget = (CodeResponse) response.getData();
                if (forget != null) {
                    getMvpView().forgetPass(forget.getRet());
                }
                break;
            case HTTPHelperTag_User_ResetPass:
                if (!isViewAttached(response)) {
                    return;
                }
                CodeResponse resetPass = (CodeResponse) response.getData();
                if (resetPass != null) {
                    getMvpView().resetPass(resetPass.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_ChangeMobile:
                if (!isViewAttached(response)) {
                    return;
                }
                CodeResponse changeMobile = (CodeResponse) response.getData();
                if (changeMobile != null) {
                    getMvpView().changeMobile(changeMobile.getRet());
                }
                break;
            case HTTPHelperTag_User_ThirdLogin:
                if (!isViewAttached(response)) {
                    return;
                }
                TokenResponse thirdLogin = (TokenResponse) response.getData();
                if (thirdLogin != null) {
                    getMvpView().thirdLogin(thirdLogin.getToken());
                }
                break;
            case HTTPHelperTag_UserInfo_ThirdLoginBind:
                if (!isViewAttached(response)) {
                    return;
                }
                TokenResponse loginBind = (TokenResponse) response.getData();
                if (loginBind != null) {
                    getMvpView().thirdLoginBind(loginBind.getToken());
                }
                break;
            default:
                break;
        }
    }
}
