/*
 * Joins list elements with commas using each element's toString, e.g. [1, 2] gives "1,2".
 */
package com.fentarex.library.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 列表转字符串
 */
public class ListUtils {

    /**
     * 用逗号连接，null 为空串
     */
    public static String listToString(List<?> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }
}
