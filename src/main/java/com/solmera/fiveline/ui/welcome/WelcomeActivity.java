/*
 * Launch screen that decides where the app goes first. onCreate records the start time and runs
 * initStartup, which creates the presenters, starts config, activation and user-info requests, and
 * routes a deep link at once. Otherwise onStartup adds a shortcut, registers push tags and, after
 * an optional permission request, calls initAnalytics. The presenter check there answers through
 * showAd. showAd keeps the screen up for at least one second before navigate picks the guide, the
 * advert, a push target or MainActivity, and then finishes.
 */
package com.solmera.fiveline.ui.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.fentarex.library.util.LaunchUtils;
import com.fentarex.library.util.LogUtil;
import com.fentarex.library.util.PreferencesUtils;
import com.fentarex.library.util.ShortcutUtils;
import com.solmera.fiveline.Application;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.banner.jump.PushRouter;
import com.solmera.fiveline.config.AppSettings;
import com.solmera.fiveline.model.advert.StartAdBean;
import com.solmera.fiveline.servers.jpush.JPushTagUtil;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.presenter.GuidePresenter;
import com.solmera.fiveline.ui.main.presenter.H5UrlPresenter;
import com.solmera.fiveline.ui.main.presenter.NationalActivityPresenter;
import com.solmera.fiveline.ui.main.view.RetryView;
import com.solmera.fiveline.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity implements RetryView, WelcomeView {

    private WelcomePresenter presenter;
    private H5UrlPresenter mainController;
    private GuidePresenter homeController;
    private NationalActivityPresenter tabController;
    private long startTime;
    private final Handler handler = new Handler();
    /**
     * Static, so it counts across the whole process: once the guide has started, later launches in
     * the same process skip both the guide and the activation report.
     */
    private static int guideShown = 0;

    /**
     * Priority order is the guide, then the advert, then a push route built from jumpData and
     * jumpType, then MainActivity; this screen finishes in every case.
     */
    private void navigate(StartAdBean data, String jumpData, int jumpType) {
        if (guideShown == 0 && LaunchUtils.getInstance().shouldShowGuide()) {
            guideShown++;
            ActivityUtils.startActivity(GuildActivity.class);
        } else if (data != null) {
            AdvertActivity.start(this, data, false);
        } else if (!TextUtils.isEmpty(jumpData)) {
            new PushRouter(this).startFromKey(jumpData, jumpType);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * 沉浸式状态栏
     */
    private void setTransparentStatusBar() {
        // Below Lollipop nothing changes; from Lollipop on, the layout draws under a transparent
        // status bar, and any failure is printed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private boolean initStartup() {
        presenter = new WelcomePresenter(this);
        // Runs in the background; the advert check uses its server time only if the response has
        // already arrived.
        presenter.fetchAndroidConfig();

        if (guideShown == 0 && LaunchUtils.getInstance().shouldReportActivate()) {
            presenter.reportActivate();
        }
        if (UserManager.isLogin()) {
            presenter.fetchUserInfo();
        }
        mainController = new H5UrlPresenter(this);
        mainController.logoutAndShowOffline();
        homeController = new GuidePresenter(this);
        tabController = new NationalActivityPresenter(this);
        homeController.logoutAndShowOffline();
        tabController.requestNationalActivity();
        // A view intent whose URI has a non-empty target_pra is routed at once, and onCreate then
        // returns early.
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            //判断是否第三方deeplink启动
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    //获取指定参数值
                    String name = uri.getQueryParameter("target_pra");
                    String type = uri.getQueryParameter("type");
                    // A missing or non-numeric type falls back to 0, so "?target_pra=abc&type=x"
                    // routes "abc" with type 0.
                    int intType = 0;
                    try {
                        intType = Integer.valueOf(type);
                    } catch (Exception e) {
                    }
                    if (!TextUtils.isEmpty(name)) {
                        navigate(null, name, intType);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The presenter call checks the cached adverts and always ends in showAd, with an advert or
     * null.
     */
    private void initAnalytics() {
        presenter.logoutAndShowOffline();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private List<String> permissionsToRequest = new ArrayList<>();

    //检查手机权限
    private void checkPermissions() {
        int hasReadPhoneState = getPackageManager().checkPermission(
                Manifest.permission.READ_PHONE_STATE, getPackageName());
        boolean phoneCanRead = hasReadPhoneState == PackageManager.PERMISSION_GRANTED;

        int hasReadExternalStorage = getPackageManager().checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName());
        boolean readCanWrite = hasReadExternalStorage == PackageManager.PERMISSION_GRANTED;

        int hasWriteExternalStorage = getPackageManager().checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName());
        boolean exCanWrite = hasWriteExternalStorage == PackageManager.PERMISSION_GRANTED;

        getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName());

        // Only on API 21 and above are the missing phone-state and storage permissions requested
        // together. The stored flag makes later launches skip this check. initAnalytics then runs
        // from onRequestPermissionsResult instead of here.
        if (Build.VERSION.SDK_INT >= 21) {
            if (!phoneCanRead) {
                permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (!exCanWrite) {
                permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!readCanWrite) {
                permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (permissionsToRequest.size() > 0) {
                AppSettings.INSTANCE.setBoolean("app_permission_only_one", true);
                ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 10086);
                return;
            }
        }
        initAnalytics();
    }

    private void createShortcut() {
        if (ShortcutUtils.hasShortcut(this)) {
            return;
        }
        // A stored value of 1 marks the shortcut as added, so this adds it at most once.
        boolean isShortCut = PreferencesUtils.getInt(PreferencesUtils.PreferenceType.DEFAULT, "short_cut", 0) != 1;
        if (isShortCut) {
            ShortcutUtils.addShortcut(Application.getContext(), getString(R.string.app_name), R.mipmap.ic_launcher, WelcomeActivity.class.getName());
            PreferencesUtils.putInt(PreferencesUtils.PreferenceType.DEFAULT, "short_cut", 1);
        }
    }

    private void registerPush() {
        LogUtil.log("FiveLineJPushServer", "registerId=" + JPushInterface.getRegistrationID(this));
        JPushTagUtil.setTags(this);
    }

    public void onStartup() {
        createShortcut();
        registerPush();
        // Once any launch has made the permission request, this goes straight to the advert check.
        if (AppSettings.getBoolean("app_permission_only_one", false)) {
            initAnalytics();
        } else {
            checkPermissions();
        }
        EventReporter.reportOpenClient(this,"1");
    }

    @Override
    public void showAd(final StartAdBean data) {
        long endTime = System.currentTimeMillis();
        // If the check answers 300 ms after onCreate, navigation is posted 700 ms later; at 1000
        // ms or more it happens at once.
        if (endTime - startTime >= 1000) {
            navigate(data, null, -1);
            return;
        }
        // 启动页至少展示1秒
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigate(data, null, -1);
            }
        }, 1000 - (endTime - startTime));
    }


    @Override
    public void loadDataFail(String s) {
        // With no advert and empty jump data, this ends at the guide or at MainActivity.
        navigate(null, "", -1);
    }

    @Override
    public void reload() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startTime = System.currentTimeMillis();
        // Read before initStartup but checked only after it, so a deep link is routed even when
        // the launch asks to exit or only brings the task to the front.
        boolean shouldExit = getIntent().getBooleanExtra("exit_me", false) ||
                (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (initStartup()) {
            return;
        }
        if (shouldExit) {
            finish();
            return;
        }
        setTransparentStatusBar();
        onStartup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed navigate and detaches every presenter that initStartup
        // created.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.detach();
        }
        if (mainController != null) {
            mainController.detach();
        }
        if (homeController != null) {
            homeController.detach();
        }
        if (tabController != null) {
            tabController.detach();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whatever was granted or refused, so the advert check always follows the permission
        // dialog.
        initAnalytics();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        PreferencesUtils.putBoolean(PreferencesUtils.PreferenceType.DEFAULT, "get_guide_reward", true);
    }

}
