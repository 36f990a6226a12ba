/*
 * Reads the app's version name from the package manager and the channel id from the USER
 * preferences file, both through the application context.
 */
package com.fentarex.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fentarex.library.FApplication;

/**
 * 应用信息：版本名、渠道号
 */
public class AppInfoUtil {

    public static String getAppVersionName() {
        Context context = FApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, callers get an empty string instead of an exception.
            return "";
        }
    }

    /**
     * 渠道号：保存在用户配置的 "channel"
     */
    public static String getChannelId() {
        return PreferencesUtils.getString(PreferencesUtils.PreferenceType.USER, "channel", "");
    }
}
