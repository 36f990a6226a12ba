/*
 * Settings screen with rows for the cache, the stored guide prefs, the update check, about,
 * account binding, a rating row that only shows a toast, and a login/logout toggle. The cache size
 * is measured asynchronously: initData registers cacheReceiver for the local "check_cache" action
 * and calls clearPackageCache. cacheReceiver reads the size and posts a what=100 message, and
 * CacheHandler writes the text into tvClearCache. onDestroyView unregisters the receiver and drops
 * pending messages. UpgradePresenter reports a newer version through showUpgrade, and the update
 * row reads it later. Logout clears user state, posts events and returns to MainActivity; account
 * binding requires a login first, and onActivityResult resumes it.
 */
package com.solmera.fiveline.ui.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dana.analytics.android.sdk.DanaDataAPI;
import com.dana.analytics.android.sdk.exceptions.InvalidDataException;
import com.fentarex.library.util.CacheUtils;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ImageLoader;
import com.solmera.fiveline.util.LoadingDialog;
import com.solmera.fiveline.Application;
import com.solmera.fiveline.R;
import com.solmera.fiveline.config.GuideConsultPrefs;
import com.solmera.fiveline.global.GlobalState;
import com.solmera.fiveline.model.UpgradeData;
import com.solmera.fiveline.model.wallet.WalletAmountData;
import com.solmera.fiveline.servers.UpgradeService;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.presenter.UpgradePresenter;
import com.solmera.fiveline.ui.main.view.UpgradeView;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.changedata.BaseChangeDataFragment;
import com.solmera.fiveline.ui.user.changedata.presenter.ChangeUserInfoPresenter;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.dialog.ClearCacheFragment;
import com.solmera.fiveline.widgets.dialog.CustomConfirmDialogFragment;
import com.solmera.fiveline.widgets.dialog.UpgradeDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseChangeDataFragment implements UpgradeView {

    /**
     * Bound to tv_logout. refreshLoginText sets its text from the login state, and clicks on it go
     * to the logout case.
     */
    @BindView(R.id.tv_logout)
    TextView tvRegion;
    @BindView(R.id.iv_red_point)
    ImageView ivRedPoint;
    public @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    /**
     * Set by showUpgrade; null means no newer version was reported, so the update row shows the
     * newest-version toast instead.
     */
    UpgradeData upgradeData;
    /**
     * Last measured cache size; it is 0 when nothing was found or when measuring threw. The
     * clear-cache row skips its dialog while this is 0 or less.
     */
    private long cacheSize;
    private LoadingDialog progressDialog;
    /**
     * Request code for the login started from the account-binding row, matched in
     * onActivityResult. It is separate from the what=100 message code used for cache updates.
     */
    int requestCode = 100;
    /**
     * Runs on each local "check_cache" broadcast. It re-measures with CacheUtils, falling back to
     * 0 if that throws, and posts what=100 carrying either the no-cache text or the size formatted
     * by StringUtils2.formatFileSize.
     */
    BroadcastReceiver cacheReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cacheSize = 0;
            try {
                cacheSize = CacheUtils.getCacheSize(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cacheSize == 0) {
                Message message = cacheHandler.obtainMessage();
                message.what = 100;
                message.obj = getString(R.string.no_cache_data);
                cacheHandler.sendMessage(message);
            } else {
                String cache = StringUtils2.formatFileSize(cacheSize);
                Message message = cacheHandler.obtainMessage();
                message.what = 100;
                message.obj = cache;
                cacheHandler.sendMessage(message);
            }
        }
    };
    private Handler cacheHandler = new CacheHandler(this);

    /**
     * Applies cache-size messages to the fragment's views, using the fragment taken from the weak
     * reference at construction. Only what=100 is handled: it clears the image loader's memory
     * cache and shows msg.obj's text in tvClearCache.
     */
    private static class CacheHandler extends Handler {

        private WeakReference<SettingFragment> activityRef;
        private SettingFragment fragment;

        private CacheHandler(SettingFragment activity) {
            activityRef = new WeakReference<>(activity);
            fragment = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 100:
                    ImageLoader.clearMemory(fragment.activity);
                    fragment.tvClearCache.setText(msg.obj.toString());
                    break;
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void showUpgrade(UpgradeData result) {
        upgradeData=result;
        ivRedPoint.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the version, the notes and the force flag from the data. The confirm button shows a
     * toast, starts UpgradeService with the APK URL under the "UpgradeUrl" extra, and dismisses
     * the dialog.
     */
    private void showUpgradeDialog(UpgradeData upgradeData) {
        final UpgradeDialog dialog = new UpgradeDialog(activity);
        dialog.setUpgradeContent(upgradeData.getClient_version(), upgradeData.getUngrade_point(), upgradeData.is_force(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResToast(R.string.download_onbackgrand);

                Intent intent = new Intent(activity, UpgradeService.class);
                intent.putExtra("UpgradeUrl", upgradeData.getApk_url());
                activity.startService(intent);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirming runs the whole logout in order. The analytics user is set to "-1", the inherited
     * presenter is created if it is still null, and logoutAndShowOffline is called. Invite prefs,
     * user info and global state are then cleared before the logout and remove-finder-mark events
     * are posted; the second event carries a WalletAmountData whose last value is "0".
     */
    private void showLogoutDialog() {
        new CustomConfirmDialogFragment.Builder()
                .setFragmentManager(activity.getFragmentManager())
                .setText(getString(R.string.is_logout))
                .setButtonText(getString(R.string.determine))
                .setButtonCancelText(getString(R.string.cancel))
                .setOnClickListener(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        try {
                            DanaDataAPI.sharedInstance(activity).login("-1");
                        } catch (InvalidDataException e) {
                            e.printStackTrace();
                        }
                        showResToast(R.string.logout_success);
                        if (presenter == null) {
                            presenter = new ChangeUserInfoPresenter(SettingFragment.this);
                        }
                        presenter.logoutAndShowOffline();
                        MainActivity.clearInviteFamilyPrefs();
                        UserManager.clearUserInfo();
                        GlobalState.clear();
                        Intent intent = new Intent("ACTION_EVENT_BUS_USER_LOGOUT");
                        EventBus.getDefault().post(intent);
                        intent = new Intent("action_event_bus_remove_finder_mark");
                        intent.putExtra("money", new WalletAmountData("", "","0"));
                        EventBus.getDefault().post(intent);
                        // MainActivity is brought back with FLAG_ACTIVITY_CLEAR_TOP and the extras
                        // index 0 and secondLevelIndex 1, and then the host activity is finished.
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 0);
                        bundle.putInt("secondLevelIndex", 1);
                        navigateWithExtrasAndFlags(MainActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.finish();
                        return null;
                    }
                })
                .create()
                .showDialog();
    }

    /**
     * Calls PackageManager.getPackageSizeInfo through reflection, because that method is not part
     * of the public API, and passes the application's cache observer. Any exception, including a
     * missing method, falls back to sending "check_cache" directly, so cacheReceiver still
     * measures the cache.
     */
    private void clearPackageCache(String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            @SuppressWarnings("JavaReflectionMemberAccess")
            Method method = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(packageManager, packageName, Application.getCacheObserver());
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("check_cache");
            LocalBroadcastManager.getInstance(Application.getContext()).sendBroadcast(intent);
        }
    }

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from initData and from onSupportVisible, so the label is refreshed whenever the
     * fragment becomes visible again, for example after a login.
     */
    private void refreshLoginText() {
        tvRegion.setText(isLoggedIn() ? R.string.logout : R.string.login_immediately);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_setting;
    }

    @Override
    public String getHeadTitle() {
        return getString(R.string.setting);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        refreshLoginText();
    }

    @Override
    public void initData() {
        super.initData();
        rightTitle.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.setting_back);
        refreshLoginText();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("check_cache");
        LocalBroadcastManager.getInstance(Application.getContext()).registerReceiver(cacheReceiver, intentFilter);
        clearPackageCache(activity.getPackageName());

        // The presenter is local to this method; its answer arrives through showUpgrade.
        UpgradePresenter upgradePresenter = new UpgradePresenter(this);
        upgradePresenter.requestUpgradeInfo();
    }

    @Override
    public void onLogoutResult(String status) {
        super.onLogoutResult(status);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void loadDataFail(String info) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == this.requestCode) {
            start(BindingAccountFragment.newInstance());
        }
    }

    /**
     * string is a resource id for the dialog text. Confirming clears the cache, reruns the same
     * size query as initData so the label can be refreshed through the receiver, and shows a
     * toast.
     */
    private void showClearCacheDialog(int string) {
        new ClearCacheFragment.Builder()
                .setFragmentManager(activity.getFragmentManager())
                .setContent(string)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheUtils.clearCache(activity);
                        clearPackageCache(activity.getPackageName());
                        showResToast(R.string.cache_success);
                    }
                })
                .create()
                .showDialog();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(Application.getContext()).unregisterReceiver(cacheReceiver);
        if (cacheHandler != null) {
            cacheHandler.removeMessages(100);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @OnClick({R.id.rl_clear_cache, R.id.rl_clear_shared, R.id.rl_feedback, R.id.tv_logout, R.id.rl_about_us, R.id.rl_account_binding, R.id.rl_app_store})
    public void onViewClicked(View view) {
        String tips = "";
        switch (view.getId()) {
            case R.id.rl_clear_cache://清除缓存
                if (ClickThrottle.isRapidTapFor(R.id.rl_clear_cache)) {
                    break;
                }
                // The guide prefs are cleared on every tap that is not throttled, even when there
                // is no cache to clear.
                GuideConsultPrefs.clear();
                if (cacheSize <= 0) {
                    showResToast(R.string.no_cache_data);
                    break;
                }
                showClearCacheDialog(R.string.whether_clear_cache);
                break;
            case R.id.rl_clear_shared:
                if (ClickThrottle.isRapidTapFor(R.id.rl_clear_shared)) {
                    break;
                }
                // Clears the guide prefs, shows a toast and finishes every activity, not just this
                // one.
                GuideConsultPrefs.clear();
                showToast2("清理成功");
                //清空所有activity
                ActivityUtils.finishAllActivities();

                break;
            case R.id.rl_feedback://检查更新
                // Uses the data cached by showUpgrade; no new request is made here.
                if (upgradeData != null) {
                    showUpgradeDialog(upgradeData);
                } else {
                    tips = getString(R.string.newest_version);
                    showToast2(tips);
                }
                break;
            case R.id.rl_about_us:
                if (ClickThrottle.isRapidTapFor(R.id.rl_about_us)) {
                    break;
                }
                navigateTo(AboutUsActivity.class);
                break;
            case R.id.tv_logout://登出
                if (ClickThrottle.isRapidTapFor(R.id.tv_logout)) {
                    break;
                }
                // When the user is logged out the label reads as login, so the tap opens
                // UserAuthActivity instead of the logout dialog.
                if (!isLoggedIn()) {
                    UserAuthActivity.start(getContext());
                    break;
                }
                showLogoutDialog();
                break;
            case R.id.rl_app_store://app store 评分
                if (ClickThrottle.isRapidTapFor(R.id.rl_app_store)) {
                    break;
                }
                // Only shows a toast; no other screen is opened.
                tips = "去APP Store评分";
                showToast2(tips);
                break;
            case R.id.rl_account_binding://账户绑定
                if (ClickThrottle.isRapidTapFor(R.id.rl_account_binding)) {
                    break;
                }
                // A logged-out user logs in first. The result comes back to onActivityResult with
                // requestCode, which then opens the binding fragment.
                if (!isLoggedIn()) {
                    UserAuthActivity.startFromFragment(this, null, requestCode);
                    break;
                }
                start(BindingAccountFragment.newInstance());

                break;
            default:
                break;
        }
    }
}
