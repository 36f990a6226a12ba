/*
 * Answers one-time launch questions by flagging keys in the DEFAULT preferences: each key reports
 * true on its first check and false afterwards, until the app's data is cleared.
 */
package com.fentarex.library.util;

/**
 * 启动相关的一次性判断：引导页只在安装后首次启动显示，激活只上报一次
 */
public class LaunchUtils {

    private static final String KEY_GUIDE_SHOWN = "launch_guide_shown";
    private static final String KEY_ACTIVATE_REPORTED = "launch_activate_reported";

    private static final LaunchUtils INSTANCE = new LaunchUtils();

    public static LaunchUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 第一次调用返回 true，之后都返回 false
     */
    public boolean shouldShowGuide() {
        return firstTime(KEY_GUIDE_SHOWN);
    }

    public boolean shouldReportActivate() {
        return firstTime(KEY_ACTIVATE_REPORTED);
    }

    private boolean firstTime(String key) {
        if (PreferencesUtils.getBoolean(key, false)) {
            return false;
        }
        // The flag is written before true is returned, so a second call, even in the same session,
        // returns false.
        PreferencesUtils.putBoolean(key, true);
        return true;
    }

    /**
     * 当前时间，秒
     */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
