/*
 * Keeps the current user's uid and token in the RxHttpHelper singleton. It also stores the user
 * record as JSON in the USER preferences, along with a separate visitor record and the area and
 * last-login-war strings. Login state depends only on whether RxHttpHelper holds a non-empty
 * token, and getUserInfo uses that to pick the user entry or the visitorUser entry. clearUserInfo
 * removes the user and area entries and stores an empty visitor, which also blanks the in-memory
 * uid and token.
 */
package com.solmera.fiveline.utils;

import android.text.TextUtils;

import com.solmera.fiveline.znet.rx.Convert;
import com.fentarex.library.util.PreferencesUtils;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.znet.rx.RxHttpHelper;

/**
 * 用户操作工具类
 *
 */
public class UserOperationUtil {

    /**
     * 是否登陆
     *
     * @return true 登陆 false 未登陆
     */
    public static boolean whetherLogin() {
        String token = RxHttpHelper.sharedInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        } else {
            return true;
        }
    }

    /***
     * 保存用户的token信息
     */
    public static void saveUserToken(String token) {
        // The fresh UserInfo carries only the token, so saveUser also overwrites the held uid with
        // whatever a new UserInfo returns.
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(token);
        saveUser(userInfo);
    }

    /**
     * 获取用户的Token
     *
     * @return
     */
    public static String getUserToken() {
        String token = RxHttpHelper.sharedInstance().getToken();
        if (token == null) {
            // A null token makes whetherLogin false, so this fallback reads the visitorUser
            // record, not the user record. An empty token is returned as it is.
            token = getUserInfo().getToken();
        }
        return token == null ? "" : token;
    }

    /**
     * 获取用户的userID
     *
     * @return
     */
    public static String getUserID() {
        String userID = RxHttpHelper.sharedInstance().getUid();
        if (userID == null) {
            // A null uid falls back to whichever record getUserInfo picks, and that choice depends
            // on the token, not the uid.
            userID = getUserInfo().getUid();
        }
        return userID == null ? "" : userID;
    }

    /**
     * 保存已登陆的用户
     *
     * @param userInfo
     */
    public static void saveUser(UserInfo userInfo) {
        if (userInfo != null) {
            RxHttpHelper.sharedInstance().setUid(userInfo.getUid());
            RxHttpHelper.sharedInstance().setToken(userInfo.getToken());
            // The whole record is serialized under the key "user"; the memory values are set
            // first, so whetherLogin sees the new token at once.
            PreferencesUtils.setStringPreferences(PreferencesUtils.PreferenceType.USER, "user", Convert.toJson(userInfo));
        }
    }

    /**
     * 保存游客
     *
     * @param userInfo
     */
    private static void saveVisitorUser(UserInfo userInfo) {
        if (userInfo != null) {
            RxHttpHelper.sharedInstance().setUid("");
            RxHttpHelper.sharedInstance().setToken("");
            PreferencesUtils.setStringPreferences(PreferencesUtils.PreferenceType.USER, "visitorUser", Convert.toJson(userInfo));
        }
    }

    /**
     * 获取用户的基本信息
     *
     * @return
     */
    public static UserInfo getUserInfo() {
        String json = "";
        UserInfo userInfo = null;
        if (whetherLogin()) {
            json = PreferencesUtils.getStringPreferences(PreferencesUtils.PreferenceType.USER, "user", "");
            if(!TextUtils.isEmpty(json))
                userInfo = Convert.fromJson(json, UserInfo.class);
        } else {
            json = PreferencesUtils.getStringPreferences(PreferencesUtils.PreferenceType.USER, "visitorUser", "");
            if(!TextUtils.isEmpty(json))
                userInfo = Convert.fromJson(json, UserInfo.class);
        }
        // Also covers missing JSON and a null parse result. Callers always get a UserInfo, holding
        // at least the in-memory uid.
        if(userInfo == null){
            userInfo = new UserInfo();
            userInfo.setUid(RxHttpHelper.sharedInstance().getUid());
        }
        return userInfo;
    }

    /**
     * 用户的退出
     */
    public static void clearUserInfo() {
        clearAll();
        // Saving the empty visitor sets the held uid and token to empty strings, which makes
        // whetherLogin false from then on.
        saveVisitorUser(new UserInfo());
    }

    private static void clearAll(){
        PreferencesUtils.remove(PreferencesUtils.PreferenceType.USER, "user");
        // The visitorUser and userLastLoginWar entries are kept by this clear.
        PreferencesUtils.remove(PreferencesUtils.PreferenceType.USER, "area");
    }

    /**
     * 保存区域
     *
     * @param areaTxt
     */
    public static boolean setArea(String areaTxt) {
        // commit writes synchronously and returns whether the write succeeded.
        return PreferencesUtils.getPreferences(PreferencesUtils.PreferenceType.USER).edit().putString("area", areaTxt).commit();
    }

    /**
     * 获取区域
     */
    public static String getArea() {
        return PreferencesUtils.getStringPreferences(PreferencesUtils.PreferenceType.USER, "area", "");
    }


    /**
     * 是否线人
     * @return true 线人 false 不是线人
     */
    public static boolean isFinder() {
        UserInfo userInfo = UserOperationUtil.getUserInfo();
        // getUserInfo never returns null, so only the role value decides the result.
        if(null != userInfo && (TextUtils.equals("2", userInfo.getRole())||TextUtils.equals("3", userInfo.getRole()))){
            //role 为 2 或 3 时返回true
            return true;
        }
        return false;
    }

    //当前登录战区保存获取
    public static boolean saveUserLastLoginWar(String loginWar) {
        // As with the area, commit returns whether the value was written.
        return PreferencesUtils.getPreferences(PreferencesUtils.PreferenceType.USER).edit().putString("userLastLoginWar", loginWar).commit();
    }
    public static String getUserLastLoginWar() {
        return PreferencesUtils.getStringPreferences(PreferencesUtils.PreferenceType.USER, "userLastLoginWar", "");
    }
}
