/*
 * Holds the signed-in user's id, token and user type in one shared instance, backed by the USER
 * preferences store. Setters update memory and preferences together, and getters fall back to
 * preferences when the in-memory value is empty or unset. RxAllService reads the id and token here
 * for every request.
 */
package com.solmera.fiveline.znet.rx;

import android.text.TextUtils;

import com.fentarex.library.util.PreferencesUtils;

/**
 * HTTP Request Helper
 */
public class RxHttpHelper {

    private static volatile RxHttpHelper sharedInstance = null;

    public static RxHttpHelper sharedInstance() {

        if (sharedInstance == null) {
            synchronized (RxHttpHelper.class) {
                if (sharedInstance == null) {
                    sharedInstance = new RxHttpHelper();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Empty or negative values mean not yet loaded, and the getters then read preferences.
     */
    private String uid = "";
    private String token = "";
    private int touristsUid = 0;
    private int userType = -1;

    public void setUid(String uid) {
        sharedInstance().uid = uid;
        PreferencesUtils.setStringPreferences(PreferencesUtils.PreferenceType.USER,"uid", uid);
    }

    public String getUid() {

        if (TextUtils.isEmpty(sharedInstance().uid)) {
            sharedInstance().uid = PreferencesUtils.getStringPreferences(PreferencesUtils.PreferenceType.USER,"uid", "");
        }
        return sharedInstance().uid;
    }

    /**
     * Uses this rather than sharedInstance(), so it clears the shared state only when it is called
     * on the shared instance.
     */
    public void clearToken() {
        this.token = "";
        PreferencesUtils.remove(PreferencesUtils.PreferenceType.USER,"token");
    }

    public void setToken(String token) {
        sharedInstance().token = token;
        PreferencesUtils.setStringPreferences(PreferencesUtils.PreferenceType.USER,"token", token);
    }

    /**
     * A non-empty cached token is returned as is only when the user type is 1; for any other type,
     * it is reread from preferences on every call, so a token that was changed there is picked up.
     */
    public String getToken() {
        if (TextUtils.isEmpty(sharedInstance().token)) {
            sharedInstance().token = PreferencesUtils.getStringPreferences(PreferencesUtils.PreferenceType.USER,"token", "");
        } else if (getUserType() != 1) {
            sharedInstance().token = PreferencesUtils.getStringPreferences(PreferencesUtils.PreferenceType.USER,"token", "");
        }
        return sharedInstance().token;
    }


    public void setUserType(int userType) {
        PreferencesUtils.setIntPreferences(PreferencesUtils.PreferenceType.USER,"userType", userType);
        sharedInstance().userType = userType;
    }

    private int getUserType() {
        if (sharedInstance().userType < 0) {
            // The default passed is the current field value, -1 here, so a missing preference
            // leaves the type unset and the next call reads it again.
            sharedInstance().userType = PreferencesUtils.getIntPreferences(PreferencesUtils.PreferenceType.USER,"userType", userType);
        }
        return sharedInstance().userType;
    }
}
