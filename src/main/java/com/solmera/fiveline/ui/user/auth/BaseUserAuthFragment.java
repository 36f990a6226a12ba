/*
 * Base fragment for the sign-in screens: it ties the phone-number field, the agreement checkbox
 * and the WeChat, QQ and Weibo buttons to an AuthPresenter, and implements the AuthView callbacks
 * through which presenter results are handled. A social-login tap passes the throttle and
 * agreement checks, shows a loading dialog, records loginType and asks the ShareSDK platform for
 * the user's profile. platformListener then hands the platform ids to presenter.thirdLogin.
 * showUserInfo handles a delivered profile: it tags analytics, posts a login event, finishes the
 * host activity and seeds the guide preferences. Subclasses also get shared helpers for toasts,
 * shake animations and the next-step button.
 */
package com.solmera.fiveline.ui.user.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dana.analytics.android.sdk.DanaDataAPI;
import com.dana.analytics.android.sdk.exceptions.InvalidDataException;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.znet.rx.Convert;
import com.fentarex.library.util.PreferencesUtils;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.base.component.BaseFragment;
import com.solmera.fiveline.config.GuideConsultPrefs;
import com.solmera.fiveline.model.guide.TextGuideBean;
import com.solmera.fiveline.model.init.AndroidConfigData;
import com.solmera.fiveline.model.user.LoginByVerifyResponse;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.servers.message.HasMessageService;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.presenter.GuidePresenter;
import com.solmera.fiveline.ui.user.auth.presenter.AuthPresenter;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.ui.welcome.AdvertActivity;
import com.solmera.fiveline.ui.welcome.WelcomeActivity;
import com.solmera.fiveline.util.CaptchaHelper;
import com.solmera.fiveline.util.GuideManager;
import com.solmera.fiveline.util.LoadingDialog;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.dialog.CustomConfirmDialogFragment;
import com.solmera.fiveline.widgets.dialog.newbieguide.LoginSuccessDialogFragment;
import com.solmera.fiveline.widgets.gridpasswordview.CustomGridPasswordView;
import com.solmera.fiveline.znet.rx.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseUserAuthFragment extends BaseFragment implements TextWatcher, AuthView {

    /**
     * Views bound by ButterKnife; a subclass layout may lack some of them, so most uses below
     * check for null first.
     */
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.cb_user_agreement)
    CheckBox cbUserAgreement;
    @BindView(R.id.iv_next_step)
    TextView ivNextStep;
    @BindView(R.id.tv_login_wechat)
    TextView tvLoginWechat;
    @BindView(R.id.tv_login_qq)
    TextView tvLoginQq;
    @BindView(R.id.tv_login_weibo)
    TextView tvLoginWeibo;
    /**
     * Set just before authorize to "weixin", "weibo" or "qq" and read back in platformListener and
     * onThirdLoginSuccess, so it must be set before the platform callback fires.
     */
    public String loginType;//记录是哪种登录方式
    /**
     * Filled from the "phoneNumber" argument in initData; stays null when the fragment has no
     * arguments.
     */
    public String phoneNumber;
    /**
     * Created in initData and detached in onDestroyView; click paths and showError call it, so
     * they rely on initData having run.
     */
    public AuthPresenter presenter;
    /**
     * Filled by showLoginByVerify; showUserInfo offers the invite dialog only when this is exactly
     * "1", so that callback must arrive before showUserInfo.
     */
    private String verifyStatus;//邀请亲友用
    private String verifyMessage;//邀请亲友内容

    /**
     * Created lazily by showToast and reused, so a new message replaces the text of the visible
     * toast instead of stacking a second one; onDestroyView cancels it.
     */
    private TextView toastView;
    private Toast toast;


    @Override
    public void initData() {
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phoneNumber");
        }
        // The watcher drives onTextChanged, which switches the field between hint-style and bold
        // entry-style text.
        if (etPhoneNumber != null) {
            StringUtils2.requestFocusable(etPhoneNumber);
            etPhoneNumber.addTextChangedListener(this);
        }
        showLastLoginPlatform();
        presenter = new AuthPresenter(this);
    }

    /**
     * 显示上一次登录方式的标记
     */
    private void showLastLoginPlatform() {
        // Only the first matching branch runs, so at most one marker becomes visible; an unknown
        // value or a missing marker view shows none. Example: "qq" makes only tvLoginQq visible.
        String lastlogin = UserManager.getLastLoginType();
        if (StringUtils.isEmpty(lastlogin)) {
            return;
        }
        if (tvLoginWechat != null && "weixin".equals(lastlogin)) {
            tvLoginWechat.setVisibility(View.VISIBLE);
        } else if (tvLoginQq != null && "qq".equals(lastlogin)) {
            tvLoginQq.setVisibility(View.VISIBLE);
        } else if (tvLoginWeibo != null && "weibo".equals(lastlogin)) {
            tvLoginWeibo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.iv_login_wechat, R.id.iv_login_weibo, R.id.iv_login_qq})
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (ClickThrottle.isRapidTapFor(R.id.iv_back)) {
                    return;
                }
                goBack();
                break;
            case R.id.iv_close:
                if (ClickThrottle.isRapidTapFor(R.id.iv_close)) {
                    return;
                }
                // Inside UserAuthActivity close ends the whole activity at once; in any other host
                // it acts like back.
                if (activity instanceof UserAuthActivity) {
                    activity.finish();
                } else {
                    goBack();
                }
                break;
            case R.id.iv_login_wechat:
                //微信登录
                if (ClickThrottle.isRapidTapFor(R.id.iv_login_wechat)) {
                    return;
                }
                // Third-party login is blocked until the agreement is checked; when the layout has
                // no checkbox the check is skipped.
                if (cbUserAgreement != null && !cbUserAgreement.isChecked()) {
                    showToast(getString(R.string.agree_with_content));
                    return;
                }
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Only the WeChat path checks that its client is usable before authorizing; the
                // Weibo and QQ paths go straight to authorize.
                if (!wechat.isClientValid()) {
                    showResToast(R.string.no_wechat);
                    return;
                }
                // This loading dialog is closed by platformListener on error, cancel or a
                // non-profile action, or later by showError or loadDataFail.
                LoadingDialog.show(activity, R.string.login_loading);
                loginType = "weixin";
                authorize(wechat);
                break;
            case R.id.iv_login_weibo:
                //微博登录
                if (ClickThrottle.isRapidTapFor(R.id.iv_login_weibo)) {
                    return;
                }
                if (cbUserAgreement != null && !cbUserAgreement.isChecked()) {
                    showToast(getString(R.string.agree_with_content));
                    return;
                }
                LoadingDialog.show(activity, R.string.login_loading);
                loginType = "weibo";
                authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.iv_login_qq:
                //QQ登录
                if (ClickThrottle.isRapidTapFor(R.id.iv_login_qq)) {
                    return;
                }
                if (cbUserAgreement != null && !cbUserAgreement.isChecked()) {
                    showToast(getString(R.string.agree_with_content));
                    return;
                }
                LoadingDialog.show(activity, R.string.login_loading);
                loginType = "qq";
                authorize(ShareSDK.getPlatform(QQ.NAME));
                break;
        }

    }

    /**
     * With more than one back-stack entry the top fragment is popped; otherwise this is the last
     * fragment, so the activity finishes. With no fragment manager nothing happens. Example: a
     * stack of 2 pops to 1.
     */
    private void goBack() {
        if (getFragmentManager() != null) {
            if (getFragmentManager().getBackStackEntryCount() > 1) {
                pop();
            } else {
                activity.finish();
            }
        }
    }


    private void authorize(Platform plat) {
        plat.SSOSetting(false);
        // The listener is attached before showUser, because showUser reports its result through
        // it.
        plat.setPlatformActionListener(platformListener);
        plat.showUser(null);
        plat.removeAccount(true);
    }

    /**
     * 第三方登录回调
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            //8：获取用户信息
            if (action == 8) {
                // The profile is read from the platform's PlatformDb; without one the login fails
                // here with a toast.
                PlatformDb platDB = platform.getDb();
                if (platDB == null) {
                    showToast(R.string.login_failure);
                    LoadingDialog.dismiss();
                    return;
                }
                // Sends the login type, platform user id, avatar and the "unionid" entry. The
                // statics on UserAuthActivity keep the type and db after this fragment is gone;
                // onThirdLoginBindSuccess reads operationName back.
                presenter.thirdLogin(loginType, platDB.getUserId(), platDB.getUserIcon(), platDB.get("unionid"));
                UserAuthActivity.operationName = loginType;
                UserAuthActivity.platformDb = platDB;
            } else {
                LoadingDialog.dismiss();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Errors are logged and shown as a failure toast; onCancel below only closes the
            // loading dialog, without a message.
            throwable.printStackTrace();
            showToast(R.string.login_failure);
            LoadingDialog.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LoadingDialog.dismiss();
        }
    };

    @Override
    public void onLoginSuccess(String uid) {
        //普通登录清空登录方式
        UserManager.setLoginType("");
    }

    /**
     * This and the other empty AuthView callbacks below are hooks for subclasses; the base class
     * takes no action on those results.
     */
    @Override
    public void onMobileVerified(String data) {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        try {  //统计SDK关联用户id
            // The analytics SDK is tied to the session uid; an InvalidDataException is only
            // logged, so the login flow continues.
            String uid = UserSession.getInstance().getUid();
            DanaDataAPI.sharedInstance(activity).login(uid);
        } catch (InvalidDataException e) {
            e.printStackTrace();
        }

        //发送eventBus通知登录成功
        Intent intentEB = new Intent("ACTION_EVENT_BUS_USER_LOGIN");
        // The launching intent decides the event extras: an "operationContent" extra yields
        // isRefreshData false, none yields true, and no intent at all yields false. "is_login" is
        // read here for the reward dialog check below.
        Intent intent = activity.getIntent();
        boolean is_login = false;
        if (intent != null) {
            Serializable identifier = intent.getSerializableExtra("operationContent");
            boolean isRefresh = ObjectUtils.isEmpty(identifier);//登录前带有操作内容时不刷新数据
            intentEB.putExtra("isRefreshData", isRefresh);
            is_login = intent.getBooleanExtra("is_login", false);
        } else {
            intentEB.putExtra("isRefreshData", false);
        }
        EventBus.getDefault().post(intentEB);
        // The launching intent goes back as the RESULT_OK result. finish() only schedules closing,
        // so the guide and preference work below still runs.
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();

        //邀请亲友
        boolean showInviteFamily = false;
        if (!StringUtils.isEmpty(verifyStatus) && TextUtils.equals("1", verifyStatus)) {
            showInviteFamily = true;
        }
        new GuidePresenter(this).logoutAndShowOffline();
        //新手引导：根据注册时间区分新老用户
        if (GuideConsultPrefs.getBoolean("Guide_New_Super_Enable_Config", true)) {
            // Without a stored androidConfig object, the boundary falls back to the current time.
            // The account then counts as old-user-enabled only if it was created after this
            // moment, which normally makes the flag false.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String date = sd.format(new Date());
            AndroidConfigData androidConfigData = Convert.fromJson(PreferencesUtils.getString("androidConfig", ""), AndroidConfigData.class);
            String newUserBoundary = date;
            if (androidConfigData != null) {
                newUserBoundary = androidConfigData.getNewuser_boundary();
            }
            try {
                // The flag is true when the creation time is later than the boundary. Example:
                // created 1000 ms after the boundary gives true. Any unparsable date sets it
                // false.
                Date createDt = sd.parse(userInfo.getCreate_dt());
                Date newUserDt = sd.parse(newUserBoundary);
                //用户 create_dt > newuser_boundary
                GuideConsultPrefs.setBoolean("Guide_Old_User_Enable", newUserDt.getTime() < createDt.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                GuideConsultPrefs.setBoolean("Guide_Old_User_Enable", false);
            }
        }
        //数据要放到判断是否是识别新旧用户后面
        final TextGuideBean.StepBean rewardBean = GuideManager.getStepBean(2);
        final int loginCount = StringUtils2.parseIntSafe(userInfo.getLogin_count());
        // The reward dialog needs both guide flags, is_login from the intent, a login_count of
        // exactly 1 and a step-2 bean. On that path the invite is only saved to preferences for
        // later; otherwise the invite dialog is shown at once when flagged. If the config flag is
        // off, Guide_Old_User_Enable is unset and reads as true by default.
        if (GuideConsultPrefs.getBoolean("Guide_Old_User_Enable", true)
                && GuideConsultPrefs.getBoolean("Guide_New_Super_Enable_Config", true) && is_login && 1 == loginCount && rewardBean != null) {
            showLoginSuccessDialog(rewardBean);
            if (showInviteFamily) {
                PreferencesUtils.putBoolean("show_invite_family", true);
                PreferencesUtils.putString("invite_family_message", StringUtils.isEmpty(verifyMessage) ? "" : verifyMessage);
            }
        } else {
            if (showInviteFamily) {
                showInviteFamilyDialog();
            }
        }


        //没有提现记录时标记为true
        GuideConsultPrefs.setBoolean("Guide_New_Withdrawal_Enable", StringUtils2.parseIntSafe(userInfo.getWithdraw_count()) == 0);
        //所有的登录成功(可能是老用户登录),userInfo都要吧各种数据存储下
        GuideConsultPrefs.setInt("Guide_Valid_Read", StringUtils2.parseIntSafe(userInfo.getValid_read()));
        GuideConsultPrefs.setInt("Guide_Like_Count", StringUtils2.parseIntSafe(userInfo.getLike_count()));
        GuideConsultPrefs.setInt("Guide_Comment_count", StringUtils2.parseIntSafe(userInfo.getComment_count()));
        GuideConsultPrefs.setInt("Guide_Withdrawal_Count", StringUtils2.parseIntSafe(userInfo.getWithdraw_count()));

        //判断是不是新用户
        if (StringUtils2.parseIntSafe(userInfo.getValid_read()) == 0 &&
                StringUtils2.parseIntSafe(userInfo.getLike_count()) == 0 &&
                StringUtils2.parseIntSafe(userInfo.getComment_count()) == 0 &&
                StringUtils2.parseIntSafe(userInfo.getWithdraw_count()) == 0) {
            //是新用户
            GuideConsultPrefs.setBoolean("Guide_New_Finish", false);
        } else {
            //是老用户
            GuideConsultPrefs.setBoolean("Guide_New_Finish", true);//老用户这个值都为true
        }
        //重置各引导项的显示值
        GuideConsultPrefs.setInt("Guide_Valid_Read_Show", 0);
        GuideConsultPrefs.setInt("Guide_Like_Count_Show", 0);
        GuideConsultPrefs.setInt("Guide_Comment_Count_Show", 0);
        GuideConsultPrefs.setInt("Guide_Withdrawal_Count_Show", 0);
        // Runs on every profile delivery, after all preferences are written.
        activity.startService(new Intent(activity, HasMessageService.class));
    }

    /**
     * "can_show_invite_family" is set before any checks, so it is stored even when no dialog
     * appears.
     */
    private void showLoginSuccessDialog(TextGuideBean.StepBean rewardBean) {
        //登录成功，显示提示
        PreferencesUtils.putBoolean("can_show_invite_family", true);

        // The dialog attaches to the activity second from the top, the one below this finishing
        // screen. At least two activities must exist, and it is shown only over MainActivity.
        // Example: [MainActivity, UserAuthActivity] picks index 0.
        List<Activity> activityList = ActivityUtils.getActivityList();
        if (activityList == null || activityList.size() <= 1) {
            return;
        }
        Activity lastActivity = activityList.get(activityList.size() - 2);
        if (lastActivity != null && lastActivity instanceof MainActivity) {
            new LoginSuccessDialogFragment.Builder()
                    .setFragmentManager(lastActivity.getFragmentManager())
                    .setTitle(rewardBean.getAmount())
                    .setTitle1(rewardBean.getWb())
                    .setContent(rewardBean.getText_list().getLine1())
                    .setButton(rewardBean.getText_list().getButton1())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到详情页
                            String tid = ((MainActivity) lastActivity).getRecommendTag();
                            // The button opens a detail page only when MainActivity has a
                            // recommended tag; with a null tag the tap does nothing.
                            if (tid != null) {
                                ConsultDetailActivity.Companion.start(lastActivity, tid, false, "E");
                            }
                        }
                    })
                    .create()
                    .showDialog();
        }
    }

    private void showInviteFamilyDialog() {
        List<Activity> activityList = ActivityUtils.getActivityList();
        if (activityList == null || activityList.size() <= 1) {
            return;
        }
        // Uses the same second-from-top lookup, but accepts any BaseActivity except the welcome
        // and advert screens.
        Activity lastActivity = activityList.get(activityList.size() - 2);
        if (lastActivity != null) {
            if (lastActivity instanceof BaseActivity && !(lastActivity instanceof WelcomeActivity)
                    && !(lastActivity instanceof AdvertActivity)) {
                new CustomConfirmDialogFragment.Builder()
                        .setButtonText(getString(R.string.invite_full_user_info))
                        .setTitle(getString(R.string.invite_relevance_family))
                        .setText(StringUtils.isEmpty(verifyMessage) ? "" : verifyMessage)
                        .setFragmentManager(lastActivity.getFragmentManager())
                        .setOnClickListener(new Function0<Unit>() {
                            public Unit returnUnit() {
                                return null;
                            }

                            @Override
                            public Unit invoke() {
                                return returnUnit();
                            }
                        })
                        .create()
                        .showDialog();
            }
        }
    }

    @Override
    public void showLoginByVerify(LoginByVerifyResponse loginByVerifyResponse) {
        // A null response changes nothing; otherwise status and message are kept for showUserInfo
        // and the stored login type is cleared.
        if (loginByVerifyResponse == null) {
            return;
        }
        verifyStatus = loginByVerifyResponse.getStatus();
        verifyMessage = loginByVerifyResponse.getMessage();
        UserManager.setLoginType("");
    }

    @Override
    public void onChangeMobileResult(String data) {

    }

    @Override
    public void onGenVerifyCodeSuccess(String data) {

    }

    @Override
    public void onCheckVerifyCodeSuccess(String data) {

    }

    @Override
    public void onRegisterSuccess(String data) {

    }

    @Override
    public void onForgetPassResult(String data) {

    }

    @Override
    public void onResetPassResult(String data) {

    }

    @Override
    public void onThirdLoginSuccess(String uid) {
        // An empty uid counts as failure. On success the uid and the type recorded at tap time are
        // stored before presenter.logoutAndShowOffline runs.
        if (!StringUtils.isEmpty(uid)) {
            showResToast(R.string.login_success);
            UserManager.setUid(uid);
            UserManager.setLoginType(loginType);
            presenter.logoutAndShowOffline();
        } else {
            showToast(R.string.login_failure);
        }
    }

    @Override
    public void onThirdLoginBindSuccess(String uid) {
        if (!StringUtils.isEmpty(uid)) {
            showBindingSuccessDialog();
            UserManager.setUid(uid);
            // Uses the static operationName rather than loginType, because a fragment instance
            // that did not handle the tap has loginType null; platformListener saved the type on
            // UserAuthActivity.
            UserManager.setLoginType(UserAuthActivity.operationName);
        } else {
            showToast(R.string.binding_failure);
        }
    }

    private void showBindingSuccessDialog() {
        // The keyboard is hidden so it does not cover the dialog.
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput(activity);
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_binding_success, null);
        view.findViewById(R.id.tv_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.logoutAndShowOffline();
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(view);
        // The dialog is not cancelable, so the confirm button is the only way out; it runs
        // logoutAndShowOffline before dismissing.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is set on the shown window: screen width minus 200 px. Example: a 1080 px
            // screen gives an 880 px dialog.
            params.width = ScreenUtils.getScreenWidth() - 200;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.shape_corner_24px_ffffff);
        }
    }

    @Override
    public void showError(int reason, String msg) {
        if (StringUtils.isEmpty(msg)) {
            // An empty message is replaced by a fallback text chosen by whether the network is
            // connected.
            msg = NetworkUtils.isConnected() ? "数据异常" : "网络不给力，请稍后再试";
        }
        switch (reason) {
            // 601 opens the phone-binding fragment, 800 is silent, 801 runs a captcha, 802 shows
            // an account error, and any other code shows msg. The loading dialog is dismissed
            // after every case.
            case 601:
                //跳转绑定手机号页面
                LoadingDialog.dismiss();
                start(BindingMobileFragment.newInstance());
                break;
            case 800:
                break;
            case 801:
                CaptchaHelper.startCaptchaVerify(getActivity(), new CaptchaHelper.CaptchaCallback() {
                    @Override
                    public void onValidated(String validate) {
                        // The phone number is read from the field when the captcha passes and sent
                        // with an empty second argument and the captcha token.
                        String number = etPhoneNumber.getText().toString();
                        presenter.loginWithCaptcha(number, "", validate);
                    }

                    @Override
                    public void onFailed() {
                        showToast(getString(R.string.account_verify_fail));
                    }
                });
                break;
            case 802:
                showToast(getString(R.string.account_error));
                break;
            default:
                showToast(msg);
                break;
        }
        LoadingDialog.dismiss();
    }

    /**
     * 设置下一步按钮是否可点击
     */
    public void setNextStepEnabled(boolean enabled) {
        if (ivNextStep == null) return;
        // Only clickability changes; the button's look is left as is.
        ivNextStep.setClickable(enabled);
    }

    @Override
    public void loadDataFail(String msg) {
        showToast(msg);
        LoadingDialog.dismiss();
    }

    public void shakeView(View view, int count, long duration) {
        // Moves 0 to 10 px along X. CycleInterpolator(count) turns it into count sine swings
        // between -10 and +10 px over duration. Example: count 3 with 300 ms gives one 100 ms
        // swing per cycle.
        Animation shake = new TranslateAnimation(0, 10, 0, 0);//参数依次为起始X坐标、结束X坐标、起始Y坐标、结束Y坐标
        //设置循环模式 count：抖动次数
        shake.setInterpolator(new CycleInterpolator(count));
        shake.setDuration(duration);
        view.startAnimation(shake);
    }

    public void setupPasswordView(CustomGridPasswordView passwordView) {
        // Restyles the grid in the error colour and background, then shakes it three times within
        // 300 ms.
        int pwdColor = ViewUtil.getColor(getContext(), R.color.color_FF023B);
        int pwdBackground = R.drawable.shape_corners_12px_ffe5eb;
        passwordView.setStyle(pwdColor, pwdBackground, true);
        shakeView(passwordView, 3, 300);
    }

    public void showToast(int id) {
        showToast(getString(id));
    }

    public void showToast(String msg) {
        //自定义toast，方便定位x，y
        if (toast != null && toastView != null) {
            toastView.setText(msg);
        } else {
            // The first call inflates the custom layout and builds a top-anchored, full-width
            // toast offset by px_88; later calls only change the text.
            toastView = (TextView) getLayoutInflater().inflate(R.layout.view_custom_toast, null);
            toastView.setText(msg);
            toast = new Toast(getContext());
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, getResources().getDimensionPixelOffset(R.dimen.px_88));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(toastView);
        toast.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the presenter, cancelling the toast and dismissing the loading dialog stop
        // them from outliving the fragment's view.
        if (presenter != null) {
            presenter.detach();
        }
        if (toast != null) {
            toast.cancel();
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (etPhoneNumber == null) return;
        // The dimens are pixel sizes, hence COMPLEX_UNIT_PX. An empty field uses the smaller
        // normal style for the hint, and any typed text switches to the larger bold style.
        if (TextUtils.isEmpty(s)) {
            etPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_36_sp));
            etPhoneNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            etPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_48_sp));
            etPhoneNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
