/*
 * Base activity that builds each screen's content and manages its lifetime. onCreate inflates the
 * layout id from getLayoutId, binds ButterKnife views to it and then calls initToolbar, so
 * subclasses can use bound views inside initToolbar. Presenters handed to attachPresenter are kept
 * in a list and detached in onDestroy, after the view bindings are released and before toasts are
 * cancelled. Navigation helpers build explicit intents, hide the soft keyboard first and default
 * to FLAG_ACTIVITY_CLEAR_TOP, while the login-gated variants send logged-out users to
 * UserAuthActivity instead. Lifecycle callbacks report page shows and resume/pause to analytics,
 * and WeakHandler forwards messages to onMessage.
 */
package com.solmera.fiveline.base.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.fentarex.library.widgets.ToastUtils2;
import com.fentarex.library.widgets.statusbar.StatusBarUtil;
import com.solmera.fiveline.Application;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.base.listener.PresenterAttachListener;
import com.solmera.fiveline.base.mvp.Presenter;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.welcome.AdvertActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends BaseToolbarActivity implements PresenterAttachListener {
    public static final String TAG = "BaseActivity";

    // 统一管理Presenter
    private List<Presenter> pendingReleasables;

    /**
     * Set in onCreate and released in onDestroy; onDestroy checks for null in case binding never
     * happened.
     */
    protected Unbinder unbinder;

    /**
     * Layout resource inflated by createContentView; subclasses may pick it based on the saved
     * state.
     */
    public abstract int getLayoutId(Bundle savedInstanceState);

    /**
     * 加载Content View
     *
     * @param savedInstanceState
     * @return
     */
    public View createContentView(Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout params are not applied; setContentView
        // in onCreate attaches it to the window.
        return View.inflate(this, getLayoutId(savedInstanceState), null);
    }

    /**
     * <pre>
     * toast: 默认参数
     * </pre>
     *
     * @param resId toast内容
     */
    public void showResToast(int resId) {
        // Uses the same fixed duration value as showToast, so resource toasts and string toasts
        // are shown alike.
        showResToastWithDuration(resId, 161);
    }

    /**
     * <pre>
     * toast: 可以指定参数
     * </pre>
     *
     * @param resId    toast内容
     * @param duration toast显示参数
     */
    public void showResToastWithDuration(int resId, int duration) {
        showToastWithDuration(getString(resId), duration);
    }

    /**
     * Message分发处理
     *
     * @param msg
     */
    public void onMessage(Message msg) {
    }

    /**
     * 需要管理的Presenter统一在BaseActivity中托管，页面退出时自动解绑
     *
     * @param presenter
     */
    @Override
    public void attachPresenter(Presenter presenter) {
        // Null presenters are ignored, and the list is created only on the first registration; a
        // presenter added twice is detached twice in onDestroy.
        if (presenter == null) return;
        if (pendingReleasables == null) pendingReleasables = new ArrayList<>();
        pendingReleasables.add(presenter);
    }

    /**
     * 页面跳转
     *
     * @param cls
     */
    public void navigateTo(Class<?> cls) {
        // Passing -1 makes navigateWithExtrasAndFlags use its default, FLAG_ACTIVITY_CLEAR_TOP.
        navigateToWithFlags(cls, -1);
    }

    public void navigateToWithFlags(Class<?> cls, int flags) {
        navigateWithExtrasAndFlags(cls, null, flags);
    }

    /**
     * 带参数的页面跳转
     *
     * @param cls    :class对应的clazz
     * @param bundle :Bundle参数
     */
    public void navigateToWithExtras(Class<?> cls, Bundle bundle) {
        navigateWithExtrasAndFlags(cls, bundle, -1);
    }

    public void navigateWithExtrasAndFlags(Class<?> cls, Bundle bundle, int flags) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // 处理Intent的Flags
        if (flags == -1) {
            // setFlags replaces any flags already on the intent, so with -1 the target starts with
            // CLEAR_TOP only; if an instance of it is already in the task, the activities above
            // that instance are removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setFlags(flags);
        }
        // 隐藏键盘
        hideKeyboard();
        // The keyboard is hidden before starting so it does not remain open over the new screen.
        startActivity(intent);
    }

    /**
     * <pre>
     * toast: 默认参数
     * </pre>
     *
     * @param content toast内容
     */
    public void showToast(String content) {
        showToastWithDuration(content, 161);
    }

    /**
     * <pre>
     * toast: 可以指定参数
     * </pre>
     *
     * @param content  toast内容
     * @param duration toast显示参数
     */
    public void showToastWithDuration(String content, int duration) {
        ToastUtils2.show(content, duration);
    }

    /**
     * 根据条件跳转到主页
     *
     * @param mHomeId
     */
    public void finishToMain(int mHomeId) {
        // The whole || chain is the ternary's condition, so isBackToMain is true only when this is
        // the only tracked activity, the top activity is not MainActivity and this is not
        // AdvertActivity; a lone detail screen therefore opens MainActivity before finishing,
        // while one with MainActivity beneath it simply finishes.
        boolean isBackToMain = ActivityUtils.getActivityList().size() > 1
                || ActivityUtils.getTopActivity() instanceof MainActivity
                || this instanceof AdvertActivity ? false : true;
        if (isBackToMain) {
            navigateTo(MainActivity.class);
        }
        // Runs in both cases, and the finish override below also hides the keyboard.
        finish();
    }

    /**
     * 根据登录状态判断跳转
     *
     * @param cls 需要跳转的Activity
     */
    public void navigateRequiringLogin(Class<?> cls) {
        navigateRequiringLoginWithExtras(cls, null);
    }

    /**
     * 跳转可能需要登录
     *
     * @param cls    需要跳转的Activity
     * @param bundle 需要传递的数据
     */
    public void navigateRequiringLoginWithExtras(Class<?> cls, Bundle bundle) {
        // Logged-in users get a plain intent with no flags set, unlike navigateWithExtrasAndFlags,
        // and the keyboard is not hidden on this path.
        if (isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } else {
            // The bundle goes to the auth screen unchanged, which may be null.
            UserAuthActivity.startWithExtras(this, bundle);
        }
    }

    /**
     * 在绑定视图之后调用
     */
    public abstract void initToolbar();

    /**
     * 设置状态栏颜色值
     */
    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    /**
     * 安全的获取Intent，没有Intent时生成一个空的返回，有的话返回正常的Intent
     *
     * @return
     */
    public Intent getIntentSafe() {
        // Never returns null, so callers can read extras without checking; the fallback intent
        // carries no extras.
        return getIntent() != null ? getIntent() : new Intent();
    }

    /**
     * 根据用户是否已经登录
     *
     * @return true：用户已经登录
     * false：用户没有登录
     */
    public boolean isLoggedIn() {
        return UserManager.isLogin();
    }

    /**
     * 根据条件跳转到主页
     */
    public void finishToMainDefault() {
        finishToMain(-1);
    }

    /**
     * 退出activity前关闭软键盘
     */
    @Override
    public void finish() {
        // Hidden before super.finish() while the focused view still belongs to this window.
        hideKeyboard();
        super.finish();
    }

    /**
     * 关闭软件盘
     */
    public void hideKeyboard() {
        // Only the focused view's window token is needed; with nothing focused, nothing happens.
        View v = getCurrentFocus();
        if (v != null) {
            WeakReference<View> viewWeakReference = new WeakReference<>(v);
            //关闭软键盘
            InputMethodManager imm = (InputMethodManager) Application.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(viewWeakReference.get().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 子类指定退出界面时是否需要清理Toast
     */
    public boolean shouldClearToasts() {
        // When this returns true, onDestroy cancels the shared toast; a subclass can return false
        // so a toast shown just before leaving stays on screen.
        return true;
    }

    /**
     * 设置状态栏为透明
     */
    protected void applyTransparentStatusBar() {
        int SDK_INT = Build.VERSION.SDK_INT;
        // API 21 is the first level with Window.setStatusBarColor, so older devices are left
        // unchanged; any exception from the window calls is swallowed.
        if (SDK_INT >= 21) {
            try {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content draw under the status
                // bar; the translucent flags were cleared above so the bar colour set below takes
                // effect.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(option);
                // DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to be applied.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the views must be in the content view before ButterKnife binds them, and
        // initToolbar runs last so it can use bound views.
        setContentView(createContentView(savedInstanceState));
        unbinder = ButterKnife.bind(this);

        initToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        // 释放所有Presenter
        if (ObjectUtils.isNotEmpty(pendingReleasables)) {
            // Each registered presenter is detached in registration order.
            for (Presenter presenter : pendingReleasables) {
                presenter.detach();
            }
        }
        // 特殊情况下忽略
        if (shouldClearToasts()) {
            // The shared toast is cancelled only when shouldClearToasts allows it.
            ToastUtils2.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resume/pause pairs go to MobclickAgent for session timing; subclasses overriding these
        // must call super to keep the reports.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a page show for the concrete subclass each time the activity starts, including
        // returning from the background.
        EventReporter.reportShow(this, getClass());
    }

    /**
     * 打开软按盘
     *
     * @param editText   需要输入的输入框
     */
    public void openSoftInput(final View editText) {
        WeakReference<View> viewWeakReference = new WeakReference<>(editText);
        //自动打开软键盘
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // SHOW_IMPLICIT makes a non-forced request; the view was focused above, because the input
        // method shows for a focused view.
        InputMethodManager imm = (InputMethodManager) Application.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(viewWeakReference.get(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Declared static so it holds no implicit reference to an activity; the weak reference lets
     * the activity be collected while messages are still queued.
     */
    public static class WeakHandler extends Handler {

        // WeakReference to the outer class's instance.
        WeakReference<BaseActivity> activityRef;
        public WeakHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            // Subclasses receive messages by overriding onMessage, which does nothing by default.
            activityRef.get().onMessage(msg);
        }
    }
}
