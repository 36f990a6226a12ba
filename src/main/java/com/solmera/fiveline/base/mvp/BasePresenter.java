/*
 * Base MVP presenter that holds a weak-typed view reference, collects Rx subscriptions, and turns
 * server response codes into view callbacks and session handling. A subclass calls processResponse
 * on each reply, which either shows a contribution toast on success or routes the code through
 * handleError and then, for session codes, logs the user out and shows a dialog on the top
 * activity. handleError and failWithMessage report to the view only while it is attached, so
 * detach stops all view callbacks and disposes every tracked subscription. onDataLoaded is the one
 * method subclasses must supply.
 */
package com.solmera.fiveline.base.mvp;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.fentarex.library.FApplication;
import com.fentarex.library.widgets.ToastUtils2;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.base.listener.PresenterAttachListener;
import com.solmera.fiveline.config.AppSettings;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.ui.welcome.AdvertActivity;
import com.solmera.fiveline.ui.welcome.WelcomeActivity;
import com.solmera.fiveline.widgets.dialog.LoginDialog;
import com.solmera.fiveline.widgets.dialog.OfflineDialogFragment;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.RequestData;
import com.solmera.fiveline.znet.request.RequestHelper;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public abstract class BasePresenter<T extends BaseView> implements Presenter<T> {

    public static final String TAG = "c";

    /*接口请求返回的状态码*/
    public static final int CODE_SUCCESS = 200; // 成功
    /**
     * 998 logs the user out and shows the login dialog, 909 calls onSpecialCode, and 800 logs out
     * and shows the offline dialog; all other non-200 codes only report failure.
     */
    public static final int CODE_INVALID_TOKEN = 998;
    public static final int CODE_ALREADY_DONE = 909;
    public static final int CODE_SIGNED_IN_ELSEWHERE = 800;

    /**
     * Null before attachView and after detach; every view call is guarded by isViewAttached.
     */
    protected T mView;
    /**
     * Created lazily on the first addDisposable and disposed, not cleared, by detach.
     */
    private CompositeDisposable compositeDisposable;

    public BasePresenter() {

    }

    /**
     * If the view implements PresenterAttachListener it is handed this presenter after being
     * attached.
     */
    public BasePresenter(T t) {
        attachView(t);
        if (t instanceof PresenterAttachListener) {
            ((PresenterAttachListener) t).attachPresenter(this);
        }
    }

    // *******************************
    //  ****展示弹窗
    // *******************************

    /**
     * 展示offline提示弹窗
     *
     * @param topActivity
     */
    private void showOfflineDialog(Activity topActivity) {
        OfflineDialogFragment offlineFragment = OfflineDialogFragment.newInstance();
        if (topActivity == null || topActivity.getFragmentManager() == null) {
            return;
        }
        FragmentManager fragmentManager = topActivity.getFragmentManager();
        // Flushes queued fragment transactions so the fragment state is current before the added
        // check and show.
        fragmentManager.executePendingTransactions();
        if (!offlineFragment.isAdded()) {
            // showAllowingStateLoss lets the dialog appear even if the activity has already saved
            // its state.
            offlineFragment.showAllowingStateLoss(fragmentManager, "OfflineDialogFragment");
        }
    }

    /**
     * 展示登录弹框
     *
     * @param topActivity
     * @param msg
     */
    private void showLoginDialog(Activity topActivity, String msg) {
        LoginDialog loginDialog = LoginDialog.newInstance(msg);
        if (topActivity == null || topActivity.getFragmentManager() == null) {
            return;
        }
        FragmentManager fragmentManager = topActivity.getFragmentManager();
        fragmentManager.executePendingTransactions();
        if (!loginDialog.isAdded()) {
            loginDialog.showAllowingStateLoss(fragmentManager, "OfflineDialogFragment");
        }
    }

    // *******************************
    //  ****弹出贡献值完成提示
    // *******************************

    /**
     * 获取贡献值，并展示积分完成提示
     *
     * @param attachBean
     */
    private void showContributionToast(BaseApiResponse.AttachBean attachBean) {
        // A toast is shown only when score, current and max are all non-"0"; for example score
        // "5", current "1", max "3" passes, while current "0" shows nothing.
        if (attachBean != null && attachBean.getContribution() != null && !attachBean.getContribution().getScore().equals("0") && !attachBean.getContribution().getCurrent().equals("0") && !attachBean.getContribution().getMax().equals("0")) {
            String message = "";
            Context ctx = FApplication.getContext();
            String score = ctx.getString(R.string.toast_contribution_add) + attachBean.getContribution().getScore();
            String event = attachBean.getContribution().getEvent();

            // An event outside "1" to "7" leaves message empty, but the toast is still shown with
            // only the score text.
            switch (event) {
                case "1":
                    if (attachBean.getContribution().getItem_type().equals("video")) {
                        message = String.format(ctx.getString(R.string.toast_contribution_video), attachBean.getContribution().getCurrent(), attachBean.getContribution().getMax());
                    } else {
                        message = String.format(ctx.getString(R.string.toast_contribution_article), attachBean.getContribution().getCurrent(), attachBean.getContribution().getMax());
                    }
                    break;
                case "2":
                    // The flag defaults to true, so the first like reply with current "1" shows
                    // the max-style text, then clears the flag so later likes use the normal text.
                    if (AppSettings.getBoolean("user_operate_like_only_one", true) && attachBean.getContribution().getCurrent().equals("1")) {
                        message = String.format(ctx.getString(R.string.toast_contribution_like_max), attachBean.getContribution().getMax(), attachBean.getContribution().getCurrent(), attachBean.getContribution().getMax());
                        AppSettings.INSTANCE.setBoolean("user_operate_like_only_one", false);
                    } else {
                        message = String.format(ctx.getString(R.string.toast_contribution_like), attachBean.getContribution().getCurrent(), attachBean.getContribution().getMax());
                    }
                    break;
                case "3":
                    message = String.format(ctx.getString(R.string.toast_contribution_share), attachBean.getContribution().getCurrent(), attachBean.getContribution().getMax());
                    break;
                case "4":
                    message = String.format(ctx.getString(R.string.toast_contribution_comment), attachBean.getContribution().getCurrent(), attachBean.getContribution().getMax());
                    break;
                case "5":
                    message = String.format(ctx.getString(R.string.toast_contribution_invite), attachBean.getContribution().getCurrent(), attachBean.getContribution().getMax());
                    break;
                case "6":
                    message = String.format(ctx.getString(R.string.toast_contribution_register), attachBean.getContribution().getCurrent(), attachBean.getContribution().getMax());
                    break;
                case "7":
                    message = String.format(ctx.getString(R.string.toast_contribution_family_invite), attachBean.getContribution().getCurrent(), attachBean.getContribution().getMax());
                    break;
            }

            ToastUtils2.showWithStyle(message, 163, score, 0);

        }
    }

    // *******************************
    //  ****登录配置（退出、登录）
    // *******************************

    /**
     * 退出登录并弹出本地登录弹框
     *
     * @param msg
     */
    private void logoutAndShowLogin(String msg) {
        Activity activity = ActivityUtils.getTopActivity();
        // Nothing happens, not even the logout, unless the top activity is a BaseActivity other
        // than the welcome or advert screen.
        if (activity != null && activity instanceof BaseActivity
                && !(activity instanceof WelcomeActivity)
                && !(activity instanceof AdvertActivity)) {

            UserManager.logout();
            // Other components learn of the logout through an EventBus event carrying this action
            // string.
            EventBus.getDefault().post(new Intent("ACTION_EVENT_BUS_USER_LOGOUT"));

            showLoginDialog(activity, msg);

        }
    }

    /**
     * 退出登录并展示离线弹框
     */
    private void logoutAndShowOffline() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && activity instanceof BaseActivity
                && !(activity instanceof WelcomeActivity)
                && !(activity instanceof AdvertActivity)) {

            UserManager.logout();
            EventBus.getDefault().post(new Intent("ACTION_EVENT_BUS_USER_LOGOUT"));

            showOfflineDialog(activity);

        }
    }

    // *******************************
    //  ****Presenter的默认实现
    // *******************************

    @Override
    public void detach() {
        // Clearing the view first makes any late callback skip the view; after dispose, RxJava
        // disposes any disposable added later straight away.
        mView = null;
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }

    public void attachView(T mView) {
        this.mView = mView;
    }

    /**
     * 处理回调失败
     */
    public void handleError(InterfaceConfig.HttpHelperTag tag, int errCode, Map<String, Object> params, String errMessage) {
        /*网络错误*/
        if (errCode == -1) {
            // Code -1 stands for a network failure and -2 for bad or missing data; both replace
            // any server message.
            errMessage = "网络不给力，请稍后再试";
        } else if (errCode == -2) { // 处理数据异常
            errMessage = "数据异常";
        } else if (errCode == CODE_SIGNED_IN_ELSEWHERE) { // 如果被挤掉线，则直接返回
            // For 800 the view gets an empty message directly, since failWithMessage would swap an
            // empty string for the default text.
            if (isViewAttached())
                mView.loadDataFail("");
            return;
        } else {
            if (ObjectUtils.isEmpty(errMessage)) {
                errMessage = "数据异常";
            }
        }
        failWithMessage(errMessage);
    }

    /**
     * 处理正确数据
     *
     * @param response
     */
    public abstract void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response);

    public void handleResponse(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response, Map<String, Object> params) {
        // The params map is not used here; subclasses override to read it.
        onDataLoaded(tag, response);
    }

    /**
     * 处理特殊code
     *
     * @param tag
     * @param params
     */
    public void onSpecialCode(InterfaceConfig.HttpHelperTag tag, Map<String, Object> params) {
    }

    public void request(RequestData params) {
        // A new RequestHelper is made per call and given this presenter along with the request's
        // params, tag and class.
        new RequestHelper().execute(params.getParams(), params.getHelperTag(), params.getClz(), this);
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void failWithMessage(String msg) {
        if (isViewAttached()) {
            if (TextUtils.isEmpty(msg)) {
                // An empty or null message becomes the default data-error text.
                msg = "数据异常"; // 默认异常文案
            }
            mView.loadDataFail(msg);
        }
    }

    public boolean isSuccess(BaseApiResponse data) {
        // A 200 reply still counts as failed once the view is detached.
        return isViewAttached() && data != null && data.getCode() == CODE_SUCCESS;
    }

    public boolean processResponse(BaseApiResponse data, InterfaceConfig.HttpHelperTag tag, Map<String, Object> params) {
        if (data != null) {
            if (data.getCode() != CODE_SUCCESS) {
                // handleError runs before the session handling, so the view gets its failure
                // callback first; for 998 with message "expired" the view receives "expired" and
                // then the login dialog shows the same text.
                handleError(tag, data.getCode(), params, data.getMsg());
                if (data.getCode() == CODE_SIGNED_IN_ELSEWHERE) {
                    logoutAndShowOffline();
                } else if (data.getCode() == CODE_INVALID_TOKEN) {
                    logoutAndShowLogin(data.getMsg());
                } else if (data.getCode() == CODE_ALREADY_DONE) {
                    onSpecialCode(tag, params);
                }
            } else {
                // 获取贡献值提示语
                showContributionToast(data.getAttach());

            }
        } else {
            // A null reply is reported as code -2 with the data-error text.
            handleError(tag, -2, params, "数据异常");
        }

        // The contribution toast is shown even when the view is detached, while the return value
        // is false in that case.
        return isSuccess(data);

    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public T getView() {
        return mView;
    }

    public T getMvpView() {
        // Returns the same reference as getView.
        return mView;
    }

    public boolean isViewAttached(BaseApiResponse data) {
        // Despite the name this checks success, exactly as isSuccess does.
        return isSuccess(data);
    }

}
