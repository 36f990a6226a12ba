/*
 * Keeps activities in creation order by adding each when it is created and removing it when it is
 * destroyed; only those two callbacks do anything. It sees only activities created after it is
 * registered with the Application.
 */
package com.solmera.fiveline.widgets.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的 Activity，滑动返回时据此找到下层页面
 */
public class ActivityHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * The list is in creation order, so the entry before an activity is the one opened before it.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * activity 下面一层的页面，没有时为 null
     */
    public Activity getPreActivity(Activity activity) {
        int index = activities.indexOf(activity);
        // Index 0 (the bottom activity) and -1 (an activity not tracked) both give null.
        return index > 0 ? activities.get(index - 1) : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
