/*
 * Process-wide holder of the logged-in uid and token, backed by the USER preferences store.
 * Setters write both memory and preferences. Getters reload from preferences while the cached
 * value is empty, and the token is also reread whenever the stored user type is not 1.
 */
package com.solmera.fiveline.znet.rx;

import android.text.TextUtils;

import com.fentarex.library.util.PreferencesUtils;

public class UserSession {

    private String uid = "";
    private String token = "";
    private int loginFlag = 0;
    private int userType = -1;

    private static volatile UserSession instance;

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }


    /**
     * A userType below zero means not yet loaded; the current value, -1, is passed as the default,
     * so if the preference is missing it stays unloaded and is read again on every call.
     */
    private int getUserType() {
        if (getInstance().userType < 0) {
            getInstance().userType = PreferencesUtils.getInt(PreferencesUtils.PreferenceType.USER, "userType", userType);
        }
        return getInstance().userType;
    }


    public void setUid(String uid) {
        this.getInstance().uid = uid;
        PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "uid", uid);
    }

    public String getUid(){
        if(TextUtils.isEmpty(getInstance().uid)){
            getInstance().uid = PreferencesUtils.getString(PreferencesUtils.PreferenceType.USER, "uid", "");
        }
        return getInstance().uid;
    }

    public void setToken(String token){
        this.getInstance().token = token;
        PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "token", token);
    }

    public String getToken(){
        if(TextUtils.isEmpty(getInstance().token) || getUserType() != 1){
            getInstance().token = PreferencesUtils.getString(PreferencesUtils.PreferenceType.USER, "token", "");
        }
        return getInstance().token;
    }

}
