/*
 * Sets the status bar colour, and switches its icons between light and dark, for an Activity's
 * window.
 */
package com.fentarex.library.widgets.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：颜色，以及亮色背景上的深色图标
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Both flag changes are needed for setStatusBarColor to take effect: the window must draw
        // the bar background, and the bar must not be translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /**
     * darkIcons 为 true 时状态栏图标、文字为深色（API 23 起）
     */
    public static void setStatusBarMode(Window window, boolean darkIcons) {
        // The light-status-bar flag exists only from API 23, so on older versions the window is
        // left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        // Starting from the current flags means only the one bit changes and every other flag is
        // kept.
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
