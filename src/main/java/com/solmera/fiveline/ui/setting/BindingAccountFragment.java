/*
 * Shows the account-binding settings screen: the masked phone number, a set-or-change password
 * entry, and bind or unbind icons for WeChat, QQ and Weibo. Tapping an unbound icon starts a
 * ShareSDK user-info request, and its listener passes the returned user ID, avatar and unionid to
 * presenter.bindThirdParty; tapping a bound icon opens a confirm dialog that calls
 * presenter.unbindThird. Both paths rely on the platformName field, which is set at tap time and
 * read later by the callbacks, so it must still name the tapped platform when onThirdBound or
 * onThirdUnbound runs. Binding state lives in bindList, which updateBindingState writes back to
 * userInfo and saves through UserManager. Phone and password changes made elsewhere arrive as
 * EventBus Intents between initData and onDestroyView.
 */
package com.solmera.fiveline.ui.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.widgets.ToastUtils2;
import com.solmera.fiveline.R;
import com.solmera.fiveline.util.LoadingDialog;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.ui.user.auth.InputVerificationCodeFragment;
import com.solmera.fiveline.ui.user.changedata.BaseChangeDataFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *   第三方账号绑定
 */

public class BindingAccountFragment extends BaseChangeDataFragment  {
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.tv_mobile_binding)
    TextView tvMobileBinding;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_qq)
    ImageView ivQQ;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.tv_set_pwd)
    TextView tvSetPwd;
    /**
     * Bound phone number, read from userInfo in initData and re-read after a phone-change event;
     * it is the target of both verification-code requests.
     */
    private String phone;
    /**
     * Key of the platform last tapped ("weixin", "qq" or "weibo"); the bind listener, the unbind
     * dialog and updateBindingState all read it, so each tap overwrites what a pending result will
     * apply to.
     */
    private String platformName;
    /**
     * 绑定的第三方列表
     */
    private List<String> bindList;
    /**
     * Set to 3 before a phone-change code request or 4 before a password-change one, then
     * forwarded to InputVerificationCodeFragment once the code is sent.
     */
    private int verifyType;
    /**
     * One listener shared by all three platforms; the platform key comes from platformName, not
     * from the Platform argument.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> mapRes) {
            // Only the user-info action leads to a bind request; if the platform has no stored
            // data the bind fails at once and the loading dialog set up by the tap is closed.
            if (i == Platform.ACTION_USER_INFOR) {   //获取用户信息
                PlatformDb db = platform.getDb();
                if (db == null) {
                    showToast2(getString(R.string.binding_failure));
                    LoadingDialog.dismiss();
                    return;
                }
                presenter.bindThirdParty(
                        db.getUserId(),          //id
                        platformName,            //平台名称
                        "",
                        db.getUserIcon(),        //头像
                        db.get("unionid")        //微信unionid
                );
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // A ShareSDK failure shows the failure toast and closes the loading dialog, so the
            // screen never stays blocked after an error.
            throwable.printStackTrace();
            showToast2(getString(R.string.binding_failure));
            LoadingDialog.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // A user cancel is silent: only the loading dialog is closed.
            LoadingDialog.dismiss();
        }
    };

    /**
     * Arguments are an empty Bundle; all data comes from userInfo in initData.
     */
    public static BindingAccountFragment newInstance() {
        Bundle bundle = new Bundle();
        BindingAccountFragment fragment = new BindingAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_setting_binding_account;
    }

    @Override
    public void showError(int flag, String msg) { }

    /**
     * Shows "set password" when the password flag is null or "0", otherwise "change password"; for
     * example, "1" selects change_password.
     */
    private void refreshPasswordText() {
        int resId = R.string.set_password;
        if (userInfo.getHaspassword() != null && !userInfo.getHaspassword().equals("0")) {
            resId = R.string.change_password;
        }
        tvSetPwd.setText(resId);
    }

    @Override
    public String getHeadTitle() {
        return getString(R.string.account_binding);
    }

    /**
     * The password row is re-enabled here because onViewClicked disables it while the code request
     * is pending; an empty template is treated as a failed send and no input screen opens.
     */
    @Override
    public void onGenVerifyCodeSuccess(String template) {
        super.onGenVerifyCodeSuccess(template);
        rlChangePassword.setClickable(true);
        if (!StringUtils.isEmpty(template)) {
            start(InputVerificationCodeFragment.newInstance(phone, verifyType));
        } else {
            showResToast(R.string.verification_code_get_failure);
        }
    }

    /**
     * Marks the platform in platformName as bound, updates the saved user, and closes the loading
     * dialog opened by the icon tap.
     */
    @Override
    public void onThirdBound(String platformName) {
        super.onThirdBound(platformName);
        showToast2(getString(R.string.binding_success));
        updateBindingState(true);
        LoadingDialog.dismiss();
    }

    /**
     * Unbinding opens no loading dialog, so only the state and toast change here.
     */
    @Override
    public void onThirdUnbound(String platformName) {
        super.onThirdUnbound(platformName);
        showToast2(getString(R.string.un_binding_success));
        updateBindingState(false);
    }

    /**
     * 刷新绑定状态
     * @param isBinding 是否绑定
     */
    private void updateBindingState(boolean isBinding) {
        // Picks the icon and list entry from the field platformName; a key outside the three cases
        // changes no icon, but the list is still written back and saved.
        switch (platformName) {
            case "weixin":
                if (isBinding) {
                    ivWechat.setBackgroundResource(R.drawable.user_third_party_binding);
                    bindList.add("weixin");
                } else {
                    ivWechat.setBackgroundResource(R.drawable.user_third_party_unbundling);
                    bindList.remove("weixin");
                }
                break;
            case "qq":
                if (isBinding) {
                    ivQQ.setBackgroundResource(R.drawable.user_third_party_binding);
                    bindList.add("qq");
                } else {
                    ivQQ.setBackgroundResource(R.drawable.user_third_party_unbundling);
                    bindList.remove("qq");
                }
                break;
            case "weibo":
                if (isBinding) {
                    ivWeibo.setBackgroundResource(R.drawable.user_third_party_binding);
                    bindList.add("weibo");
                } else {
                    ivWeibo.setBackgroundResource(R.drawable.user_third_party_unbundling);
                    bindList.remove("weibo");
                }
                break;
        }
        // Saving after every change keeps the stored user in step with the icons, so
        // initBindingViews shows the same state next time.
        userInfo.setBindlist(bindList);
        UserManager.saveUserInfo(userInfo);
    }

    @Override
    public void onCheckVerifyCodeSuccess(String flag) { }

    /**
     * Undoes the waiting state of either flow: re-enables the password row and closes any loading
     * dialog.
     */
    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        rlChangePassword.setClickable(true);
        LoadingDialog.dismiss();
    }

    /**
     * Registers with EventBus here, and onDestroyView unregisters it, so events arrive only while
     * the view exists; the phone is masked before display and the icons are drawn from the saved
     * list.
     */
    @Override
    public void initData() {
        super.initData();
        phone = userInfo.getPhone();
        rightTitle.setVisibility(View.GONE);//隐藏标题
        if (!StringUtils.isEmpty(phone)) {
            tvMobileBinding.setText(getString(R.string.is_binding, maskPhone(phone)));
        }
        initBindingViews();
        //注册订阅者
        EventBus.getDefault().register(this);
        refreshPasswordText();
    }

    /**
     * Also closes a loading dialog left open by a bind still in flight when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        LoadingDialog.dismiss();
    }

    /**
     * 处理事件
     *
     * @param intent intent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Intent intent) {
        // Events without an action are ignored; only the two actions below are handled.
        if (intent.getAction() == null) {
            return;
        }
        // After a phone change the user is reloaded from UserManager so the masked number and
        // later code requests use the new phone.
        if (intent.getAction().equals("ACTION_EVENT_BUS_USER_CHANGE_MOBILE")) {
            showLongResToast(R.string.mobile_phone_number_change_success);
            userInfo = UserManager.getUserInfo();
            phone = userInfo.getPhone();
            if (!StringUtils.isEmpty(phone)) {
                tvMobileBinding.setText(getString(R.string.is_binding, maskPhone(phone)));
            }
        } else if(intent.getAction().equals("ACTION_EVENT_BUS_USER_CHANGE_PASSWORD")){
            // The hasPassword extra is read as a string resource ID for the toast, defaulting to
            // password_change_success; afterwards the row always reads "change password".
            showLongResToast(intent.getIntExtra("hasPassword", R.string.password_change_success));
            userInfo = UserManager.getUserInfo();
            tvSetPwd.setText(R.string.change_password);
        }
    }

    /**
     * 手机号掩码
     *
     * @param phone phone
     * @return String
     */
    private String maskPhone(String phone) {
        // Hides the four characters at indexes 3 to 6: "12345678901" becomes "123****8901"; input
        // shorter than 11 characters returns an empty string.
        if (!StringUtils.isEmpty(phone) && phone.length() >= 11) {
            StringBuffer buffer = new StringBuffer(phone);
            buffer.replace(3, 7, "****");
            return buffer.toString();
        }
        return "";
    }

    /**
     * 初始化绑定视图
     */
    private void initBindingViews() {
        // A null or empty list is replaced with a new ArrayList so contains, add and remove below
        // never see null.
        bindList = userInfo.getBindlist();
        if (bindList == null || bindList.size() <= 0) {
            bindList = new ArrayList<>();
        }
        if (bindList.contains("weixin")) {
            ivWechat.setBackgroundResource(R.drawable.user_third_party_binding);
        } else {
            ivWechat.setBackgroundResource(R.drawable.user_third_party_unbundling);
        }

        if (bindList.contains("qq")) {
            ivQQ.setBackgroundResource(R.drawable.user_third_party_binding);
        } else {
            ivQQ.setBackgroundResource(R.drawable.user_third_party_unbundling);
        }
        if (bindList.contains("weibo")) {
            ivWeibo.setBackgroundResource(R.drawable.user_third_party_binding);
        } else {
            ivWeibo.setBackgroundResource(R.drawable.user_third_party_unbundling);
        }
        // Each icon first drops rapid repeat taps, then sets platformName and either asks to
        // unbind or starts a user-info request.
        ivWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidTapFor(R.id.iv_wechat)) {
                    return;
                }
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Only WeChat checks that its client app is installed; QQ and Weibo start the
                // request without this check.
                if (!wechat.isClientValid()) {
                    ToastUtils2.show(context.getString(R.string.no_wechat));
                    return;
                }
                platformName = "weixin";
                if (bindList.contains("weixin")) {
                    showUnbindDialog(R.string.wechat);
                } else {
                    LoadingDialog.show(context, R.string.binding_loading);
                    // Web authorization is forced, the shared listener receives the result,
                    // showUser(null) asks for the current user's info, and removeAccount(true)
                    // clears the stored authorization.
                    wechat.SSOSetting(false);  //false不使用SSO授权方式
                    wechat.setPlatformActionListener(platformListener);
                    wechat.showUser(null);
                    wechat.removeAccount(true);  //移除授权商信息
                }
            }
        });
        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidTapFor(R.id.iv_qq)) {
                    return;
                }
                platformName = "qq";
                if (bindList.contains("qq")) {
                    showUnbindDialog(R.string.qq);
                } else {
                    LoadingDialog.show(context, R.string.binding_loading);
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.SSOSetting(false);  //false不使用SSO授权方式
                    qq.setPlatformActionListener(platformListener);
                    qq.showUser(null);
                    qq.removeAccount(true);  //移除授权商信息
                }
            }
        });
        ivWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidTapFor(R.id.iv_weibo)) {
                    return;
                }
                platformName = "weibo";
                if (bindList.contains("weibo")) {
                    showUnbindDialog(R.string.weibo);
                } else {
                    LoadingDialog.show(context, R.string.binding_loading);
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.SSOSetting(false);  //false不使用SSO授权方式
                    weibo.setPlatformActionListener(platformListener);
                    weibo.showUser(null);
                    weibo.removeAccount(true);  //移除授权商信息
                }
            }
        });
    }

    /**
     * 显示解绑提示
     *
     * @param titleRes titleRes
     */
    private void showUnbindDialog(int titleRes) {
        // Reuses the phone-change dialog layout with its content text replaced by the platform
        // name; confirming unbinds whatever platformName holds when the button is pressed.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_change_mobile, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.un_binding_third, getString(titleRes)));
        view.findViewById(R.id.tv_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.unbindThird(platformName);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is the screen width less 200 px, e.g. 1080 becomes 880, leaving a margin on
            // each side.
            attributes.width = ScreenUtils.getScreenWidth() - 200;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.drawable.shape_corner_24px_ffffff);
        }
    }

    /**
     * 显示手机换绑提示
     */
    private void showMobileBindDialog() {
        // Keeps the layout's own text; confirming sets verifyType to 3 and requests a code for the
        // current phone with the "change" type.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_change_mobile, null);
        view.findViewById(R.id.tv_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyType = 3;
                presenter.requestVerifyCode(phone, "change");
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.getScreenWidth() - 200;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.drawable.shape_corner_24px_ffffff);
        }
    }

    @OnClick({R.id.rl_mobile_binding, R.id.rl_change_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_change_password:
                if (ClickThrottle.isRapidTapFor(R.id.rl_change_password)) {
                    return;
                }
                // The row stays unclickable until onGenVerifyCodeSuccess or loadDataFail
                // re-enables it, so only one code request is in flight.
                verifyType = 4;
                presenter.requestVerifyCode(phone, "changepass");
                rlChangePassword.setClickable(false);
                break;
            case R.id.rl_mobile_binding:
                if (ClickThrottle.isRapidTapFor(R.id.rl_mobile_binding)) {
                    return;
                }
                showMobileBindDialog();
                break;
            default:
                break;
        }
    }
}
