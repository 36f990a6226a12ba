/*
 * Asks the launcher to pin a shortcut that opens a given activity and records in the DEFAULT
 * preferences that the request was accepted; hasShortcut reads only that flag.
 */
package com.fentarex.library.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * 桌面快捷方式。启动器不告诉应用快捷方式是否还在，这里记下是否已添加过。
 */
public class ShortcutUtils {

    private static final String KEY_SHORTCUT_ADDED = "shortcut_added";

    public static boolean hasShortcut(Context context) {
        return PreferencesUtils.getBoolean(KEY_SHORTCUT_ADDED, false);
    }

    /**
     * 请求启动器添加打开 className 的快捷方式
     */
    public static void addShortcut(Context context, String name, int iconRes, String className) {
        // ACTION_MAIN with the launcher category starts the named class as a launcher icon would;
        // className must be a fully qualified class in this app's package.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(context, className));
        // className also serves as the shortcut id, so repeated requests for the same class refer
        // to one shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, className)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        // requestPinShortcut returns false when the launcher does not support pinning; true only
        // means the request was made, not that the user confirmed it.
        if (ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)) {
            PreferencesUtils.putBoolean(KEY_SHORTCUT_ADDED, true);
        }
    }
}
