/*
 * Maps null to an empty string and returns other values as they are; orDefault is the same call
 * under another name.
 */
package com.solmera.fiveline.util;

/**
 * 字符串为 null 时的默认值
 */
public class StringDefaults {

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String orDefault(String value) {
        return orEmpty(value);
    }
}
