/*
 * Formats counts for display, abbreviating values of ten thousand and up with 万, and decodes
 * escape-marked text through UnicodeEscapeUtils.
 */
package com.fentarex.library.util;

import java.math.BigDecimal;

/**
 * 文本格式化工具类
 *
 */
public class TextFormatUtils {

    public static String formatWan(long src) {
        if (src < 0) {
            return "0";
        } else if (src < 10000) {
            return String.valueOf(src);
        } else {
            // Shifts four decimal places and rounds half-up to one place, so 123456 prints "12.3万"
            // and 10000 prints "1.0万".
            return BigDecimal.valueOf(src).movePointLeft(4).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
        }
    }

    public static String decodeEscapes(String s) {
        return UnicodeEscapeUtils.unescapeJava(UnicodeEscapeUtils.replaceEscapeBlocks(s));
    }
}
