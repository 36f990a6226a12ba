/*
 * Parses server times given as epoch seconds, date-time strings or date strings, and turns them
 * into relative labels, dates, date-times or remaining time. Every public string method goes
 * through parse, so all of them accept the same three input forms. Parsing and formatting use the
 * China locale and the device's time zone, with a new SimpleDateFormat per call because that class
 * is not thread-safe.
 */
package com.fentarex.library.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。服务器时间为 "yyyy-MM-dd HH:mm:ss"（或只有日期 "yyyy-MM-dd"）。
 */
public class TimeUtil {

    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * 按 pattern 解析，失败返回 null
     */
    public static Date parseDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 服务器时间：秒数，或先按日期时间解析，再按日期解析
     */
    private static Date parse(String time) {
        // Nine to eleven digits are read as seconds, e.g. "1000000000" becomes 1000000000000 ms;
        // digit strings of any other length fall through to pattern parsing.
        if (time != null && time.matches("\\d{9,11}")) return new Date(Long.parseLong(time) * 1000);
        Date date = parseDate(time, PATTERN_DATE_TIME);
        // Date-time is tried first because the date-only pattern also succeeds on a full date-time
        // string, since parse ignores trailing text, and would drop the time.
        return date != null ? date : parseDate(time, PATTERN_DATE);
    }

    public static boolean isValidTime(String time) {
        return parse(time) != null;
    }

    /**
     * 发布时间：刚刚、x分钟前、x小时前、昨天、x天前（三天内），更早为 yyyy-MM-dd
     */
    public static String formatTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        // Example: a diff of 90 minutes gives "1小时前", 30 hours gives "昨天", 50 hours gives "2天前",
        // and 3 days or more gives the plain date; a future time gives a negative diff and so
        // "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 2 * DAY) {
            return "昨天";
        } else if (diff < 3 * DAY) {
            return diff / DAY + "天前";
        }
        return format(date, PATTERN_DATE);
    }

    /**
     * 三天内的时间才显示
     */
    public static boolean needShowTime(String time) {
        Date date = parse(time);
        // Uses the same 3-day bound as formatTime, so it is true exactly when formatTime returns a
        // relative label, future times included.
        return date != null && System.currentTimeMillis() - date.getTime() < 3 * DAY;
    }

    /**
     * 日期：yyyy-MM-dd
     */
    public static String formatDate(String time) {
        Date date = parse(time);
        // An unparseable input is returned unchanged rather than as an empty string, unlike
        // formatTime.
        return date == null ? time : format(date, PATTERN_DATE);
    }

    /**
     * 日期加时分：yyyy-MM-dd HH:mm
     */
    public static String toDateTimeClock(String time) {
        Date date = parse(time);
        // As with formatDate, an unparseable input comes back unchanged.
        return date == null ? time : format(date, "yyyy-MM-dd HH:mm");
    }

    public static boolean isSameDay(String time1, String time2) {
        Date date1 = parse(time1);
        Date date2 = parse(time2);
        // Comparison goes through formatted date strings, so both days are taken in the device's
        // time zone.
        return date1 != null && date2 != null && format(date1, PATTERN_DATE).equals(format(date2, PATTERN_DATE));
    }

    /**
     * 距 time 还剩的时间（x天x小时，不足一小时为 x分钟），sysTime 为服务器当前时间（秒或毫秒）；已到期返回空串
     */
    public static String formatTimeLeft(String time, long sysTime) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        // Values below 100000000000 are treated as seconds and scaled to milliseconds, e.g. 1500
        // becomes 1500000; larger values are used as milliseconds.
        long now = sysTime < 100000000000L ? sysTime * 1000 : sysTime;
        long left = date.getTime() - now;
        if (left <= 0) {
            return "";
        }
        // Example: 50 hours left gives "2天2小时", 90 minutes gives "1小时", and 30 seconds gives "1分钟"
        // because of the floor of 1.
        if (left >= DAY) {
            return left / DAY + "天" + left % DAY / HOUR + "小时";
        } else if (left >= HOUR) {
            return left / HOUR + "小时";
        }
        return Math.max(1, left / MINUTE) + "分钟";
    }
}
