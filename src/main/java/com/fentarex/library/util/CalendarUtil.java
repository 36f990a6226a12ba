package com.fentarex.library.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 */
public class CalendarUtil {

    /**
     * 获取处理的日期
     *
     * @param date  需要处理日期
     * @param field 修改的字段 【ex:Calendar.DATE】
     * @param value 是时间的增值(如果是判断时间则传入负值 )
     * @return Date 类型的日期
     */
    public static Date getDate(Date date, int field, int value) {
        // Calendar.add carries into larger fields; adding 1 DATE to Jan 31 gives Feb 1, and a
        // negative value moves backwards.
        Calendar calendar = changeDate(date);
        calendar.add(field, value);
        return calendar.getTime();
    }

    /**
     * 转换该日期为Calendar格式
     *
     * @param date
     * @return
     */
    public static Calendar changeDate(Date date) {
        // Uses the default time zone and locale, so field values follow device settings.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 从src的拿字段返回其中的时间数字
     *
     * @param src       为日期格式
     * @param fieldDate为日期格式为Calendar
     * @return
     */
    public static int getFieldTime(String src, int fieldDate) {
        // src is read with the pattern yyyy-MM-dd HH:mm:ss.
        return changeDate(TimeUtil.parseDate(src, "yyyy-MM-dd HH:mm:ss")).get(fieldDate);
    }

    /**
     * 从date里获取时间字段的时间数字
     *
     * @param src
     * @param fieldDate
     * @return
     */
    public static int getFieldTime(long src, int fieldDate) {
        // src is epoch milliseconds.
        return changeDate(new Date(src)).get(fieldDate);
    }
}
