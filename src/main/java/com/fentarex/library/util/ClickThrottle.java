package com.fentarex.library.util;

import java.util.regex.Pattern;

public class ClickThrottle {
    private static String tag = "VerificationUtils";

    /**
     * isRapidTap and isRapidTapWithin share this static time across every caller in the process.
     */
    private static long lastTapTime;
    private static long lastTapValue;
    private static Pattern phonePattern = Pattern
            .compile("^1([\\d]{10})$");
    private static Pattern usernamePattern = Pattern
            .compile("^[a-zA-Z\\d_]{5,}$");

    /**
     * 判断是否过快的点击
     *
     * @return true过快
     */
    public static boolean isRapidTap() {
        long currentTime = System.currentTimeMillis();
        long timeFromLastTap = currentTime - lastTapTime;
        // The time is only updated on an accepted tap, so repeated taps cannot stretch the window;
        // a zero or negative gap counts as not rapid.
        if (0L < timeFromLastTap && timeFromLastTap < 1000L) {
            return true;
        }
        lastTapTime = currentTime;
        return false;
    }

    /**
     * 判断是否过快的点击
     *
     * @param tapValue 一些标记值
     * @return true过快
     */
    public static boolean isRapidTapFor(int tapValue) {
        return isRapidTapWithin(1000L, tapValue);
    }

    /**
     * 判断是否过快的点击
     *
     * @param time     点击间隔的判定时间
     * @param tapValue 一些标记值
     * @return true过快
     */
    public static boolean isRapidTapWithin(long time, int tapValue) {
        long currentTime = System.currentTimeMillis();
        long timeFromLastTap = currentTime - lastTapTime;
        // A different tapValue always passes and becomes the value compared next.
        if (0L < timeFromLastTap && timeFromLastTap < time && lastTapValue == tapValue) {
            return true;
        }
        lastTapTime = currentTime;
        lastTapValue = tapValue;
        return false;
    }

    /**
     * 是否为手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && phonePattern.matcher(mobile).matches();
    }
}
