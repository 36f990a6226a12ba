// Stand-in for utilcode's LogUtils (com.blankj:utilcode): debug lines tagged with the calling class.
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(Object... contents) {
        String tag = "LogUtils";
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            String name = stack[1].getClassName();
            tag = name.substring(name.lastIndexOf('.') + 1);
        }
        Log.d(tag, contents == null ? "null" : TextUtils.join(" ", contents));
    }
}
