// Stand-in for utilcode's PhoneUtils (com.blankj:utilcode): the telephony device id where the system still gives it.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** Empty from Android 10 on, or without the phone state permission. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        if (Build.VERSION.SDK_INT >= 29) return "";
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
