/*
 * Base for Fragmentation SupportFragment screens. onAttach copies the host activity and context
 * into several alias fields, onCreateView inflates getLayoutId and binds ButterKnife, and
 * onViewCreated then calls initData and clears lazyInitPending. In onDestroyView the views are
 * unbound, and presenters registered through attachPresenter are detached and the list cleared, so
 * a recreated view starts with none. Navigation, toast and keyboard helpers act through
 * _mActivity, and onSupportVisible reports each page show tagged with getPageName.
 */
package com.solmera.fiveline.base.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ObjectUtils;
import com.fentarex.library.widgets.ToastUtils2;
import com.solmera.fiveline.Application;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.base.listener.PresenterAttachListener;
import com.solmera.fiveline.base.mvp.Presenter;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment implements PresenterAttachListener {
    protected static final String TAG = "BaseFragment";
    protected Unbinder unbinder;
    // 所在的Activity（同 _mActivity）与Context，各页面沿用的名字
    protected android.support.v4.app.FragmentActivity mActivity, activity, hostActivity;
    /**
     * Set from the context passed to onAttach; like the activity aliases, these are null before
     * attach.
     */
    protected Context context, mContext;
    // 统一管理Presenter
    private List<Presenter> pendingReleasables;

    /**
     * Cleared after initData in onViewCreated; otherwise changed only through setLazyInitPending.
     */
    private boolean lazyInitPending;

    private boolean lazyLoadEnabled = true;

    public abstract int getLayoutId(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The aliases read _mActivity after super.onAttach, which is where SupportFragment sets
        // it.
        mActivity = activity = hostActivity = _mActivity;
        this.context = mContext = context;
    }

    public abstract void initData();

    /**
     * 已创建的根布局
     */
    public View requireView() {
        // Returns getView(), which is null before onCreateView and after onDestroyView.
        return getView();
    }

    /**
     * <pre>
     * toast: 默认参数
     * </pre>
     *
     * @param resId toast内容
     */
    public void showResToast(int resId) {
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
        ToastUtils2.show(getString(resId), duration);
    }

    /**
     * Focus is set at once, but the keyboard request waits delay milliseconds on the view's queue;
     * flags 0 makes it a plain request.
     */
    public void showSoftInputDelayed(final View view, int delay) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) Application.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }
            }
        }, delay);
    }

    public boolean isLoggedIn() {
        return UserManager.isLogin();
    }

    /**
     * 需要管理的Presenter统一在BaseFragment中托管，视图销毁时自动解绑
     *
     * @param presenter
     */
    @Override
    public void attachPresenter(Presenter presenter) {
        if (presenter == null) return;
        if (pendingReleasables == null) pendingReleasables = new ArrayList<>();
        pendingReleasables.add(presenter);
    }

    public boolean isLazyInitPending() {
        return lazyInitPending;
    }

    public void showLongResToast(int resId) {
        // Goes through showToastWithDuration, which calls ToastUtils2.showLong, whereas
        // showResToast calls ToastUtils2.show.
        showLongResToastWithDuration(resId, 161);
    }

    public void showLongResToastWithDuration(int resId, int duration) {
        showToastWithDuration(getString(resId), duration);
    }

    public void navigateTo(Class<?> cls) {
        navigateWithExtras(cls, null);
    }

    public void navigateWithExtras(Class<?> cls, Bundle bundle) {
        // Here -1 means no extra flags, unlike BaseActivity, where -1 selects CLEAR_TOP.
        navigateWithExtrasAndFlags(cls, bundle, -1);
    }

    public void navigateRequiringLogin(Class<?> cls) {
        navigateRequiringLoginWithExtras(cls, null);
    }

    public void navigateRequiringLoginWithExtras(Class<?> cls, Bundle bundle) {
        if (isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(_mActivity, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } else {
            // _mActivity is used as the context, so the fragment must be attached.
            UserAuthActivity.startWithExtras(_mActivity, bundle);
        }
    }

    public void navigateWithExtrasAndFlags(Class<?> cls, Bundle bundle, int flags) {
        Intent intent = new Intent(_mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // addFlags keeps the intent's existing flags, and -1 adds none.
        if (flags != -1) {
            intent.addFlags(flags);
        }
        startActivity(intent);
    }

    public void showToast2(String content) {
        ToastUtils2.show(content, 161);
    }

    public void showToastWithDuration(String content, int duration) {
        ToastUtils2.showLong(content, duration);
    }

    public void setLazyInitPending(boolean lazyInitPending) {
        this.lazyInitPending = lazyInitPending;
    }

    /**
     * Empty by default. Subclasses override it to tag the page view reported in onSupportVisible().
     */
    protected String getPageName() {
        return "";
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time Fragmentation reports the fragment visible, so one instance can report
        // several shows.
        EventReporter.reportShowWithTag(_mActivity, getClass(), getPageName());
    }

    /**
     * 关闭软件盘
     */
    public void hideKeyboard() {
        // Before attach or after detach there is no activity to ask for the focused view.
        if (_mActivity == null) {
            return;
        }
        View v = _mActivity.getCurrentFocus();
        if (v != null) {
            WeakReference<View> viewWeakReference = new WeakReference<>(v);
            //关闭软键盘
            InputMethodManager imm = (InputMethodManager) Application.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(viewWeakReference.get().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh view is inflated on every call; BaseBackFragment overrides this with a cached
        // root and a header.
        View view = inflater.inflate(getLayoutId(savedInstanceState), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // 释放所有Presenter
        if (ObjectUtils.isNotEmpty(pendingReleasables)) {
            for (Presenter presenter : pendingReleasables) {
                presenter.detach();
            }
            // Cleared so presenters registered for a later view are not detached again.
            pendingReleasables.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so initData can use them.
        initData();
        lazyInitPending = false;
    }
}
