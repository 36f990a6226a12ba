/*
 * Static access to the current user. Profile, login state, id, token and sign-out go through
 * UserOperationUtil, the last login type through PreferencesUtils, and the device id through
 * DeviceInfoUtil. Many methods are second names that call another method here. refresh fetches the
 * profile on an io thread and saves it with the held token put back.
 */
package com.solmera.fiveline.util;

import com.fentarex.library.util.DeviceInfoUtil;
import com.fentarex.library.util.PreferencesUtils;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.utils.UserOperationUtil;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.rx.RequestFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 当前用户
 * <p>
 * 资料、登录状态与 token 由 UserOperationUtil 存取。
 */
public class UserManager {

    public static UserInfo getUserInfo() {
        return UserOperationUtil.getUserInfo();
    }

    public static UserInfo getUser() {
        return getUserInfo();
    }

    public static boolean isLoggedIn() {
        return UserOperationUtil.whetherLogin();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static void saveUserInfo(UserInfo userInfo) {
        UserOperationUtil.saveUser(userInfo);
    }

    public static void save(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public static void setUserInfo(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    /**
     * 是否线人（role 为 2 或 3）
     */
    public static boolean isFinder() {
        return UserOperationUtil.isFinder();
    }

    public static boolean isDiscoverer() {
        return isFinder();
    }

    /**
     * 是否创作者（role 为 1 或 3）
     */
    public static boolean isCreator() {
        // getUserInfo must not be null here, as getRole is called on it directly. The string
        // comparison gives false for any role other than 1 or 3, null included.
        String role = getUserInfo().getRole();
        return "1".equals(role) || "3".equals(role);
    }

    public static String getUid() {
        return UserOperationUtil.getUserID();
    }

    public static String getCurrentUid() {
        return getUid();
    }

    /**
     * 第三方登录与绑定手机号后保存服务器返回的 token
     */
    public static void setUid(String token) {
        saveToken(token);
    }

    public static String getToken() {
        return UserOperationUtil.getUserToken();
    }

    public static void saveToken(String token) {
        UserOperationUtil.saveUserToken(token);
    }

    public static void saveLoginInfo(String token) {
        saveToken(token);
    }

    /**
     * 记录登录方式（weixin、qq、weibo 等），登录页据此提示上次的登录方式
     */
    public static void setLoginType(String loginType) {
        // Saved under loginType in the USER preferences; getLastLoginType returns an empty string
        // when none was saved.
        PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "loginType", loginType);
    }

    public static String getLastLoginType() {
        return PreferencesUtils.getString(PreferencesUtils.PreferenceType.USER, "loginType", "");
    }

    public static void logout() {
        UserOperationUtil.clearUserInfo();
    }

    public static void clearUserInfo() {
        logout();
    }

    public static String getDeviceId() {
        return DeviceInfoUtil.getDeviceId();
    }

    /**
     * 已登录时从服务器重新获取用户资料并保存，失败时只打印
     */
    public static void refresh() {
        // Signed-out users make no request.
        if (!isLoggedIn()) {
            return;
        }
        Observable<UserInfo> observable = RequestFactory.getInstance().createObservable(null,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_Get, UserInfo.class);
        // If no request could be built, the method simply returns.
        if (observable == null) {
            return;
        }
        // Work runs on the io scheduler and nothing moves it back, so both consumers run off the
        // main thread, and callers get no notice of completion.
        observable.subscribeOn(Schedulers.io())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) {
                        // A reply with no payload leaves the saved profile as it was.
                        UserInfo data = userInfo.getData();
                        if (data != null) {
                            // The token already held is copied into the new profile before it is
                            // saved.
                            data.setToken(getToken());
                            saveUserInfo(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only printed, and the stored profile stays.
                        throwable.printStackTrace();
                    }
                });
    }
}
