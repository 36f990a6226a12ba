/*
 * Returns the current display width in pixels from the context's resources.
 */
package com.solmera.fiveline.widgets.wheel.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int widthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
