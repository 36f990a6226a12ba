// Stand-in for utilcode's ToastUtils (com.blankj:utilcode): short toasts shown on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        // Unlike utilcode, an earlier toast is not cancelled first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), text == null ? "null" : text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showShort(int resId) {
        showShort(Utils.getApp().getText(resId));
    }
}
