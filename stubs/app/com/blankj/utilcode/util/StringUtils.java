// Stand-in for utilcode's StringUtils (com.blankj:utilcode): null-safe string checks.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null and for a string of white space only. */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equals(CharSequence s1, CharSequence s2) {
        if (s1 == s2) return true;
        if (s1 == null || s2 == null || s1.length() != s2.length()) return false;
        return s1.toString().equals(s2.toString());
    }
}
