package com.fentarex.library.util;

import android.text.TextUtils;

public class UnicodeEscapeUtils {

    /**
     * only function for [/ 00 00 /]
     */
    public static String replaceEscapeBlocks(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        //匹配
        StringBuilder sBuilder1 = new StringBuilder();
        // Text before the first marker has no "/]" and is appended unchanged, and the "[/" markers
        // themselves are dropped by the split.
        String[] strings = s.split("\\[/");
        for (int i = 0; i < strings.length; i++) {
            String string = strings[i];
            sBuilder1.append(string.contains("/]") ? toUnicodeEscape(string) : string);
        }
        return sBuilder1.toString();
    }

    public static String unescapeJava(String s) {
        if (null != s) {
            try {
                return org.apache.commons.lang.StringEscapeUtils.unescapeJava(s);
            } catch (Exception e) {
                return s;
            }
        } else {
            return "";
        }
    }

    private static String toUnicodeEscape(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuilder sBuilder = new StringBuilder("\\u");
        String ss[] = s.split("\\/]");
        if (ss.length == 1 && (ss[0].length() < 4)) {
            /*消除错误的文本*/
            return sBuilder.append(ss[0]).toString();
        }
        if (ss.length > 0) {
            if (ss[0].length() > 4) {
                for (int j = 0; j < ss[0].length(); j++) {
                    if (0 != j) {
                        if (j % 4 == 0) {
                            sBuilder.append("\\u").append(ss[0].charAt(j));
                            continue;
                        }
                    }
                    sBuilder.append(ss[0].charAt(j));
                }
            } else {
                sBuilder.append(ss[0]);
            }
        }
        if (ss.length > 1) {
            sBuilder.append(ss[1]);
        }
        return sBuilder.toString();
    }
}
