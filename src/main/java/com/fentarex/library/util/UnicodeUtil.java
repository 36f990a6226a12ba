package com.fentarex.library.util;

import android.text.TextUtils;

import org.apache.commons.lang.StringEscapeUtils;

public class UnicodeUtil {

    /**
     * 用于获取unicode编码
     */
    public static String escapeCode(String str) {
        return StringEscapeUtils.escapeJava(str);
    }

    /**
     * 用于将unicode编码还原成带汉字的
     */
    public static String unescapeStr(String str) {
        return StringEscapeUtils.unescapeJava(str);
    }

    /**
     * Emoji转换处理
     */
    public static String codingEmoji(String input) {
        // Null, empty or whitespace-only input is returned as is.
        if (org.apache.commons.lang.StringUtils.isBlank(input)) {
            return input;
        }

        StringBuilder writer = new StringBuilder(input.length());
        final int len = input.length();
        for (int i = 0; i < len; ++i) {
            final char c = input.charAt(i);
            // At a high surrogate, codePointAt returns the full supplementary code point; at the
            // low surrogate, it returns the unit itself. Both fall in the int ranges, so each half
            // of a pair is encoded.
            if (isEmojiCharacter(input.codePointAt(i)) || !isEmojiCharacter(c)) {
                String s = StringEscapeUtils.escapeJava(new String(new char[]{c})).replace("\\u", "");
                writer.append("[/").append(s).append("/]");
            } else {
                writer.append(c);
            }

        }

        // Merges neighbouring markers, so that pair becomes "[/D83DDE00/]"; decoding later splits
        // such runs into groups of four.
        String str = writer.toString().replace("/][/", "");

        return str.trim();
    }

    /**
     * 解码Emoji转换处理
     */
    public static String emojiDecoding(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder content = new StringBuilder();
        // "hi[/D83DDE00/]!" splits into "hi" and "D83DDE00/]!"; only pieces holding "/]" are
        // decoded.
        String[] decodes = str.split("\\[/");
        for (int i = 0; i < decodes.length; i++) {
            if (decodes[i].contains("/]")) {
                content.append(decoding(decodes[i]));
            } else {
                content.append(decodes[i]);
            }
        }
        return content.toString();
    }

    private static String decoding(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder content = new StringBuilder("\\u");
        String[] last = str.split("\\/]");
        if (last.length == 1 && last[0].length() < 4) {
            content.append(last[0]);
            return content.toString();
        }
        if (last.length > 0) {
            if (last[0].length() > 4) {
                for (int i = 0; i < last[0].length(); i++) {
                    if (i != 0 && i % 4 == 0) {
                        content.append("\\u").append(last[0].charAt(i));
                    } else {
                        content.append(last[0].charAt(i));
                    }
                }
            } else {
                content.append(last[0]);
            }
        }
        // Text after the first "/]" is kept verbatim; pieces after a second "/]" are not appended.
        if (last.length > 1) {
            content.append(last[1]);
        }
        return content.toString();
    }

    /**
     * 用于Unicode编码转换成中文
     */
    public static String unescapeJava(String str) {
        if (str != null) {
            try {
                return StringEscapeUtils.unescapeJava(str);
            } catch (Exception e) {
                // If unescaping throws, the input comes back unchanged.
                return str;
            }
        } else {
            return "";
        }
    }

    /**
     * 判定字符是否在常规字符范围内
     *
     * @param codePoint 字符
     * @return true:是常规字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // True means regular text; surrogate units match no range, so codingEmoji encodes them.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    private static boolean isEmojiCharacter(int codePoint) {
        // The last clauses match every surrogate unit and every supplementary code point.
        return (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号与符号字体
                || (codePoint == 0x303D) // 首字母缩略词
                || (codePoint == 0x2049) // 感叹号
                || (codePoint == 0x203C) // 一般标点
                || (codePoint >= 0x2000 && codePoint <= 0x200F)
                || (codePoint >= 0x2028 && codePoint <= 0x202F)
                || (codePoint == 0x205F)
                || (codePoint >= 0x2065 && codePoint <= 0x206F)
                /* 标点符号占用区域 */
                || (codePoint >= 0x2100 && codePoint <= 0x214F)// 字母类符号
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // 各种技术符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 符号和箭头
                || (codePoint >= 0x2900 && codePoint <= 0x297F)
                || (codePoint >= 0x3200 && codePoint <= 0x32FF) // 中文符号
                || (codePoint >= 0xD800 && codePoint <= 0xDFFF)
                || (codePoint >= 0xE000 && codePoint <= 0xF8FF) // 保留
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || (codePoint >= 0x10000);
    }
}
