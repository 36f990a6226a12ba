/*
 * Turns null into an empty string and returns any other string unchanged.
 */
package com.solmera.fiveline.utils;

/**
 * 如果字符串为null，则赋值为空字符串
 */
public class StringEmptyUtils {

    public static String stringEmpty(String str) {
        return str == null ? "" : str;
    }
}
