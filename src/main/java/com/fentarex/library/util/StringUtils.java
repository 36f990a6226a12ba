/*
 * Static helpers for display text: masking phone digits, truncating, showing counts in units of 万,
 * weighting Chinese characters, detecting punctuation, building colored or styled spans and
 * splitting bracketed lists. The emoji methods pass through UnicodeUtil to turn "[/XXXX/]" hex
 * markers back into characters, and one variant also flattens HTML to a single trimmed line. No
 * state is shared and every method is static.
 */
package com.fentarex.library.util;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * ****电话隐藏****
     */
    public static String hiddenPhoneNumber(String phoneNumber) {
        // Input failing ClickThrottle.isMobileNO yields an empty string, not the original.
        if (!ClickThrottle.isMobileNO(phoneNumber)) return "";
        // Keeps the first three and last four digits and masks the middle four, e.g. "12345678901"
        // becomes "123xxxx8901".
        String regex = "(\\d{3})\\d{4}(\\d{4})";
        phoneNumber = phoneNumber.replaceAll(regex, "$1xxxx$2");

        return phoneNumber;
    }

    public static String replaceStr(String content,String text,int length) {
        String result = content;
        // Null, empty, or content no longer than length is returned unchanged; otherwise
        // ("abcdef", "...", 3) gives "abc...".
        if (!TextUtils.isEmpty(content)&&content.length()>length)   {
            result = content.substring(0,length) + text;
        }
        return result;
    }

    /**
     * 对char型的字符串做编码
     */
    public static String codingEmoji(String content) {
        return UnicodeUtil.codingEmoji(content);
    }

    /**
     * 解码Emoji
     */
    public static String getEmojiStr(String content) {
        String encodingStr = UnicodeUtil.emojiDecoding(content);
        String ess = UnicodeUtil.unescapeJava(encodingStr);
        return ess;
    }


    public static String getEmojiStr(String content, boolean isSingle) {
        String encodingStr = UnicodeUtil.emojiDecoding(content);
        String ess = UnicodeUtil.unescapeJava(encodingStr);
        if (isSingle) {
            // Single-line mode also parses the text as HTML so tags are dropped and breaks become
            // spaces, leaving one trimmed line.
            ess = stripHtml(ess).toString();
        }
        return ess;
    }

    /**
     * Strip html markup from a potentially html markup string.
     *
     * @param html a potentially html markup String
     * @return the string without html
     */
    private static CharSequence stripHtml(String html) {
        CharSequence sequence = Html.fromHtml(html).toString();
        sequence = sequence.toString().replace('\n', ' ').replace('\u00A0', ' ').replace('\uFFFC', ' '); //\uFFFC 为一个占位符 ，是Html.fromHtml带的一个东西，英文名字叫OBJECT REPLACEMENT CHARACTER
        sequence = sequence.toString().trim();
        return sequence;
    }

    /**
     * 返回字母在数组中的下标
     *
     * @param character 查找到的字母
     * @param letter    字母数组
     * @return SparseBooleanArray
     */
    public static SparseBooleanArray getPositions(String character, String letter) {
        SparseBooleanArray positions = new SparseBooleanArray(letter.length());
        String[] letters = character.split("");
        String[] letters1 = letter.split("");
        // Entry i of letter's split array is set true when it equals, ignoring case, any entry of
        // character's split array; otherwise it stays false.
        for (int i = 0; i < letters1.length; i++) {
            positions.put(i, false);
            for (int j = 0; j < letters.length; j++) {
                if (letters1[i].toUpperCase().equals(letters[j].toUpperCase())) {
                    positions.put(i, true);
                }
            }
        }
        return positions;
    }


    public static String getString(long num) {
        String returnStr = "";
        if (num < 0) returnStr = "0";
        else if (num < 1000) returnStr = String.valueOf(num);
        else {
            // Counts of 1000 and above are divided by 10000 and rounded half-up to one decimal:
            // 12345 gives "1.2万", and 1500 gives 0.15, rounded to "0.2万".
            BigDecimal b2 = BigDecimal.valueOf(num).movePointLeft(4);
            double result = b2.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            returnStr = result + "万";
        }

        return returnStr;
    }

    public static int length(String value) {
        int valueLength = 0;
        // Every UTF-16 unit from U+0391 to U+FFE5 weighs 2, so "a中" measures 3; a null value
        // throws on value.length().
        String chinese = "[\u0391-\uFFE5]";
        //获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < value.length(); i++) {
            //获取一个字符
            String temp = value.substring(i, i + 1);
            //判断是否为中文字符
            if (temp.matches(chinese)) {
                //中文字符长度为2
                valueLength += 2;
            } else {
                //其他字符长度为1
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /*
 * 判断是否包含特殊字符
 */
    public static boolean isSpecialChar(String str) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>]|\n|\r";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Backslash is tested with contains because the character class omits it; "a-b" returns
        // false since '-' is not listed.
        if (str.contains("\\") || m.find()) {
            return true;
        } else
            return false;
    }

    /*
     * 判断昵称是否包含特殊字符
     */
    public static boolean nickSpecialChar(String str) {
        // Wider than isSpecialChar: also matches space, tab, '/', '?' and full-width punctuation.
        String regEx = "[ `~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (str.contains("\\") || m.find()) {
            return true;
        } else
            return false;
    }
    /**
     * 在修改字符串颜色
     *
     * @param content 字符串
     * @param color   颜色
     * @param last    倒数第几个字符开始改变颜色,无变化为0
     */
    public static SpannableString setColorSpan(String content, int color, int last) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableString spannable = new SpannableString(content);
        // Only the final last characters are colored; last must lie within 0..content.length(),
        // since a negative start makes setSpan throw.
        spannable.setSpan(colorSpan, content.length() - last, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 在修改字符串颜色以及样式
     *
     * @param content 字符串
     * @param color   颜色
     * @param last    倒数第几个字符开始改变颜色,无变化为0
     * @param type    Typeface.BOLD 加粗字体 Typeface.ITALIC 字体倾斜 Typeface.NORMAL 常规
     */
    public static SpannableString setColorStyleSpan(String content, int color, int last, int type) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        StyleSpan styleSpan = new StyleSpan(type);
        SpannableString spannable = new SpannableString(content);
        // Both spans run from index 0 to content.length() - last, so the leading part is styled
        // and the final last characters keep the default look; "Total: 10" with last 2 styles
        // "Total: ".
        spannable.setSpan(colorSpan, 0, content.length() - last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(styleSpan, 0, content.length() - last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 如果str="[1,2]"则返回长度为2的字符串数组
     */
    public static String[]
    getArrByStrings(@NonNull String str) {
        // Input shorter than three characters, such as "[]", yields null rather than an empty
        // array.
        if (str.length() < 3)
            return null;
        // Drops the first and last characters without checking they are brackets; spaces are kept
        // ("[1, 2]" gives "1" and " 2"), and split drops trailing empty entries.
        return str.substring(1, str.length() - 1).split(",");
    }

}
