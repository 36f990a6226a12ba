/*
 * Sends Logger calls to Android's Log at debug and info level, returning what Log returns.
 */
package com.fentarex.library.widgets.imagepreview.photoview.logging;

import android.util.Log;

public class LogcatLogger implements Logger {

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }
}
