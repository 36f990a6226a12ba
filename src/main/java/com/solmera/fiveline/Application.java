/*
 * Sets up the app process. It stores the instance for the static getters, registers the activity
 * tracker, and initialises networking, the local database, push and statistics. It then starts two
 * services. The static fields are filled only in onCreate, so getContext, getFApplication and
 * getActivityHelper return null if called before it runs.
 */
package com.solmera.fiveline;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.support.v4.content.LocalBroadcastManager;

import com.fentarex.library.FApplication;
import com.lzy.okgo.OkGo;
import com.solmera.fiveline.config.AppConfig;
import com.solmera.fiveline.servers.activities.NationalActivityService;
import com.solmera.fiveline.servers.x5.X5NetService;
import com.solmera.fiveline.umeng.UmengStatisticalUtil;
import com.solmera.fiveline.widgets.swipebacklayout.ActivityHelper;

import org.litepal.LitePal;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化网络、数据库、推送、统计，记录打开的页面（滑动返回用），启动 X5 初始化服务和前台刷新服务
 */
public class Application extends FApplication {

    private static Application application;
    private static ActivityHelper activityHelper;

    /**
     * 缓存大小统计完成后发出 "check_cache" 广播，由设置页重新计算缓存
     */
    private static final IPackageStatsObserver.Stub cacheObserver = new IPackageStatsObserver.Stub() {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            // Sends the broadcast whether or not the stats call succeeded, and does not pass
            // pStats on, so receivers must measure the cache themselves.
            LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("check_cache"));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case; a
        // missing property gives false, so each start resets DEBUG.
        AppConfig.DEBUG = Boolean.getBoolean("fiveline.debug");
        activityHelper = new ActivityHelper();
        // Registered here, so every activity created after onCreate is tracked.
        registerActivityLifecycleCallbacks(activityHelper);
        OkGo.getInstance().init(this);
        LitePal.initialize(this);
        JPushInterface.init(this);
        UmengStatisticalUtil.initYouMengStatistical(this);
        startService(new Intent(this, X5NetService.class));
        startService(new Intent(this, NationalActivityService.class));
    }

    public static Context getContext() {
        return application;
    }

    public static Application getFApplication() {
        return application;
    }

    /**
     * 滑动返回用来查找下层页面
     */
    public static ActivityHelper getActivityHelper() {
        return activityHelper;
    }

    public static IPackageStatsObserver getCacheObserver() {
        return cacheObserver;
    }
}
