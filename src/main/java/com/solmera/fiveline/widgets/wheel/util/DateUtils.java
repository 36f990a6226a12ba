/*
 * Formats a date with the given pattern, using a new SimpleDateFormat for each call and the
 * Chinese locale for names in the output.
 */
package com.solmera.fiveline.widgets.wheel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
