/*
 * Static helpers for Android text and numbers: EditText input filters, string checks and
 * truncation, colored and styled spans, locale-dependent number and byte-size formatting, parsing
 * that falls back to zero, focus requests and a same-day check. The methods keep no shared state.
 * getWBDetailNumString and getString only choose a decimal count and pass the value on to the
 * numFormat overloads.
 */
package com.solmera.fiveline.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;

import com.fentarex.library.FApplication;
import com.solmera.fiveline.R;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUtils {

    /**
     * EditText 禁止输入回车
     */
    public static void editTextBanOnLine(EditText editText) {
        // setFilters replaces the whole filter array, so filters set earlier on this EditText,
        // such as a length limit, stop applying. The same holds for every editText method here.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Only an inserted chunk that is exactly one newline is dropped. Returning ""
                // discards the input, while null keeps it unchanged.
                if (source.toString().contentEquals("\n")) {   //禁止输入回车
                    return "";
                }
                return null;
            }
        }});
    }

    /***
     * EditText 禁止输入空格
     */
    public static void editTextBanSpace(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops a chunk that is exactly one space or one newline. Pasted text such as "a
                // b" passes, because it is not equal to " ".
                if (source.toString().equals(" ") || source.toString().contentEquals("\n")) //禁止输入空格和换行符。
                    return "";
                return null;
            }
        }});
    }

    /***
     * EditText 禁止输入空格  并添加最大长度限制
     */
    public static void editTextBanSpaceMaxLength(EditText editText, int maxLength) {
        // Both filters run in order: the character filter first, then a LengthFilter that caps the
        // total length at maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\n")) //禁止输入空格和换行符。
                    return "";
                return null;
            }
        }, new InputFilter.LengthFilter(maxLength)});
    }

    /***
     * EditText 禁止输入特殊字符
     */
    public static void editTextBanSpeChat(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The pattern is compiled on every edit. Any chunk containing at least one listed
                // character is dropped whole, so pasting "ab!" inserts nothing.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }

        }});
    }


    /**
     * Counts each UTF-16 unit from U+0391 to U+FFE5 as 2 and anything else as 1, so "ab中" gives 1
     * + 1 + 2 = 4. The range also covers Greek letters and surrogate units, so an emoji stored as
     * a surrogate pair counts 4.
     */
    public static int getChineseLength(String name) {
        int length = 0;
        for (int i = 0; i < name.length(); i++) {
            // 中文字符范围
            if (name.substring(i, i + 1).matches("[\u0391-\uffe5]")) {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }

    /**
     * Truncation counts UTF-16 units and appends extra only when it cuts. ("abcdef", 4, "...")
     * gives "abcd...", while ("abcd", 4, "...") returns "abcd" unchanged.
     */
    public static String maxLengthString(String value, int maxLength, String extra) {
        if (value == null) {
            return "";
        }
        if (value.length() <= maxLength) {
            return value;
        } else {
            return value.substring(0, maxLength)
                    + extra;
        }
    }

    public static boolean nickContainsSpecialChar(String nick) {
        // True when the nick contains a space, newline, carriage return, tab, backslash or any
        // listed ASCII or full-width punctuation. The backslash is checked separately with
        // contains.
        String regEx = "[ `~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(nick);
        return nick.contains("\\") || m.find();
    }


    public static boolean isLetterDigitOrChinese(String str) {
        // In Java, \w matches only ASCII letters, digits and underscore. Accepted strings
        // therefore use those plus CJK ideographs from U+4E00 to U+9FA5, and the + makes an empty
        // string return false.
        String regex = "^[\\u4e00-\\u9fa5\\w]+$";
        return str.matches(regex);
    }

    public static boolean isSpace(String str) {
        String regex = "^\\s+$";
        return str.matches(regex);
    }

    /****
     * 富文本修改特定颜色
     *
     * @param content 要设置颜色的文字内容
     * @param color   设置的颜色
     * @param start   开始的位置
     * @param end     结尾的位置
     */
    public static SpannableString setColorSpan(String content, int color, int start, int end) {
        if (content == null) {     //null 空指针
            return new SpannableString("");
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /***
     * 富文本修改字体颜色和字体
     */
    public static SpannableString setColorStyleSpan(String content, int color, int start, int end, int style) {
        SpannableString spannableString;
        if (content == null) {     //null 空指针
            return new SpannableString("");
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);//通过设置StyleSpan改变字体样式
        StyleSpan styleSpan = new StyleSpan(style);
        spannableString = new SpannableString(content);
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Picks decimals by magnitude. Below 0.001, including negatives, a string resource is
     * returned. 1,000,000 and up gets 0 decimals, 100,000 and up gets 1, 10,000 and up gets 2, and
     * the rest get 3. For example, 0.5 gives "0.500" and 123456.7 gives "123456.7".
     */
    public static String getWBDetailNumString(float num) {
        if (num < 0.001f) {
            return FApplication.getFApplication().getString(R.string.reap_value_less_than);
        }
        if (num >= 1000000f) {
            return numFormat(num, 0);
        } else if (1000000f > num && num >= 100000f) {
            return numFormat(num, 1);
        } else if (100000f > num && num >= 10000f) {
            return numFormat(num, 2);
        } else {
            return numFormat(num, 3);
        }
    }

    /**
     * Always gives exactly decimals digits, rounded by NumberFormat's default half-even mode and
     * using the default locale's decimal separator. For example, numFormat(1f, 2) gives "1.00".
     */
    public static String numFormat(float num, int decimals) {
        NumberFormat nf = NumberFormat.getInstance();
        // 不使用千分位
        nf.setGroupingUsed(false);
        // 最大小数位数
        nf.setMaximumFractionDigits(decimals);
        // 最小小数位数
        nf.setMinimumFractionDigits(decimals);
        return nf.format(num);
    }

    /**
     * Only a maximum is set, so trailing zeros are dropped: numFormat(1.50, 2) gives "1.5" and
     * numFormat(2.0, 2) gives "2".
     */
    public static String numFormat(double num, int decimals) {
        NumberFormat nf = NumberFormat.getInstance();
        // 不使用千分位
        nf.setGroupingUsed(false);
        // 最大小数位数
        nf.setMaximumFractionDigits(decimals);
        return nf.format(num);
    }


    /**
     * A negative value gives "0". Below 10,000 the value gets two decimals, so 1234.5 gives
     * "1234.50". Otherwise it is shown in ten-thousands with one fixed decimal, so 25000 gives
     * "2.5万" and 10000 gives "1.0万".
     */
    public static String getString(float f) {
        if (f < 0) return "0";
        if (f < 10000) {
            return numFormat(f, 2);
        }
        return numFormat(f / 10000, 1) + "万";
    }

    public static void setTheFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
    }

    /**
     * Any parse failure, including null or "abc", prints the stack trace and returns 0, so a
     * result of 0 does not tell a valid "0" apart from bad input. The two methods below behave the
     * same way.
     */
    public static int string2int(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public static long string2Long(String string) {
        try {
            return Long.parseLong(string);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public static float string2Float(String string) {
        try {
            return Float.parseFloat(string);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取颜色值
     */
    @ColorInt
    public static int getColorInt(Context context, @ColorRes int id) {
        // A null context yields 0, which as a color int is fully transparent.
        if (context == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getResources().getColor(id, null);
        } else {
            return context.getResources().getColor(id);
        }
    }

    @SuppressLint("DefaultLocale")
    public static String byte2FitMemorySize(final long byteNumber) {
        // The thresholds are powers of 1024: 1024, 1024² and 1024³. For example, 500 gives
        // "500.00B", 1536 gives "1.50KB" and negatives give "0.00KB". Formatting uses the default
        // locale, so the decimal separator may differ.
        if (byteNumber < 0) {
            return "0.00KB";
        } else if (byteNumber < 1024) {
            return String.format("%.2fB", (double) byteNumber);
        } else if (byteNumber < 1048576) {
            return String.format("%.2fKB", (double) byteNumber / 1024);
        } else if (byteNumber < 1073741824) {
            return String.format("%.2fMB", (double) byteNumber / 1048576);
        } else {
            return String.format("%.2fGB", (double) byteNumber / 1073741824);
        }
    }

    /**
     * Sets the calendar, in GMT+8, to 23:59:59.999 of the previous day and returns true when time
     * is after that instant. Any later timestamp passes, so a time in the future also returns
     * true.
     */
    public static boolean isToday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime().getTime() - time < 0;
    }
}
