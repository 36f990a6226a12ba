// Stand-in for utilcode's ActivityUtils (com.blankj:utilcode): starts and finishes activities of the tracked stack.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activities alive now, the oldest first and the top one last. */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.activities());
    }

    /** The top activity that is not finishing, or null. */
    public static Activity getTopActivity() {
        List<Activity> list = Utils.activities();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) return list.get(i);
        }
        return null;
    }

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(null, clz);
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Activity top = getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        Intent intent = new Intent(context, clz);
        if (extras != null) intent.putExtras(extras);
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void finishAllActivities() {
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
    }

    /**
     * Finishes the activities above the newest one of the class, and that one too when isIncludeSelf.
     * Returns false, finishing nothing, when no such activity is alive.
     */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> list = getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == clz) {
                for (int j = list.size() - 1; j > i; j--) list.get(j).finish();
                if (isIncludeSelf) list.get(i).finish();
                return true;
            }
        }
        return false;
    }
}
