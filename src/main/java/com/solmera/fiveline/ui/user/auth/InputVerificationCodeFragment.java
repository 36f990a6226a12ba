/*
 * Drives the SMS verification-code screen that several auth flows share; an integer type from
 * newInstance decides what a finished code entry does and which request name a resend uses.
 * initData reads the type, shows the phone number, starts a 60-second resend countdown and wires
 * up the code grid. A complete entry calls the presenter method for that type. The presenter
 * answers through the AuthView callbacks, which start the next fragment, save a token, or reset
 * the grid with setupPasswordView on failure. initData, the resend click and onDestroyView all use
 * the same countdown.
 */
package com.solmera.fiveline.ui.user.auth;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.PlatformDb;

import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.user.LoginByVerifyResponse;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.ui.setting.BindingAccountFragment;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.util.LoadingDialog;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.gridpasswordview.CustomGridPasswordView;
import com.solmera.fiveline.widgets.gridpasswordview.GridPasswordView;

import org.greenrobot.eventbus.EventBus;

public class InputVerificationCodeFragment extends BaseUserAuthFragment implements AuthView {
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.gpv_verification_Code)
    CustomGridPasswordView gridPasswordView;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;

    /**
     * Selects the flow: 0 is login, 1 and 4 are forgetPassword, 2 is third-party bind, 3 is a code
     * check before a mobile change, and 5 is the mobile change itself.
     */
    int verificationCodeType = 0;
    /**
     * Holds the last complete code entered, so onCheckVerifyCodeSuccess can pass it to
     * ChangeMobileFragment.
     */
    String verificationCode;

    CountDownTimer countDownTimer;

    /**
     * Both values go into the arguments bundle, but initData reads back only the type; the
     * phoneNumber used below is an inherited field.
     */
    public static InputVerificationCodeFragment newInstance(String phoneNumber, int verificationCodeType) {
        Bundle b = new Bundle();
        b.putString("phoneNumber", phoneNumber);
        b.putInt("verificationCodeType", verificationCodeType);
        InputVerificationCodeFragment fragment = new InputVerificationCodeFragment();
        fragment.setArguments(b);
        return fragment;
    }

    private void setupGridPasswordView() {
        gridPasswordView.setPasswordVisibility(true);
        // Focus is forced after a 100 ms post instead of at once; any exception from it is printed
        // and otherwise ignored.
        gridPasswordView.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    gridPasswordView.forceInputViewGetFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);

        gridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String psw) {
                // The code is stored before the switch, so it is recorded even when case 2 returns
                // early.
                verificationCode = psw;
                switch (verificationCodeType) {
                    case 0:
                        // Only login opens the loading dialog here; showLoginByVerify dismisses it
                        // once it gets a non-null response.
                        LoadingDialog.show(activity, R.string.login_loading);
                        presenter.loginByVerifyCode(phoneNumber, psw);
                        break;

                    case 1:
                    case 4:
                        presenter.forgetPassword(phoneNumber, psw);
                        break;

                    case 2:
                        PlatformDb platDB = UserAuthActivity.platformDb;
                        // Binding needs the third-party profile held statically on
                        // UserAuthActivity. Without it, the user is asked to log in with the
                        // platform again and nothing is sent.
                        if (platDB == null) {
                            showToast(R.string.again_third_login);
                            return;
                        }
                        String userId = platDB.getUserId();
                        String userName = platDB.getUserName();
                        String userIcon = platDB.getUserIcon();
                        // The union id is read through the raw "unionid" key instead of a getter.
                        String unionId = platDB.get("unionid");
                        presenter.thirdLoginBind(UserAuthActivity.operationName, userId, phoneNumber, psw, userName, userIcon, unionId);
                        break;
                    case 3:
                        presenter.checkVerifyCode(phoneNumber, psw);
                        break;
                    case 5:
                        presenter.changeMobile(phoneNumber, psw);
                        break;
                    default:
                }
            }

            @Override
            public void onTextChanged(String psw) {
                // Each keystroke resets the grid to the dark text colour and the grey
                // rounded-corner background.
                gridPasswordView.setStyle(ViewUtil.getColor(getContext(), R.color.color_2C2C2C),
                        R.drawable.shape_corners_12px_e8e8e8, false);
            }

        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout
                .fragment_auth_input_verification_code;
    }

    @Override
    public void showError(int errorCode, String msg) {
        super.showError(errorCode, msg);
        setupPasswordView(gridPasswordView);
    }

    @Override
    public void showLoginByVerify(LoginByVerifyResponse response) {
        super.showLoginByVerify(response);
        // A null response returns before the loading dialog opened in onInputFinish is dismissed.
        if (response == null) {
            return;
        }
        String token = response.getToken();
        // A non-empty token counts as success: it is saved and the presenter is asked to log out
        // and continue. An empty or null token only shows the failure toast.
        if (!StringUtils.isEmpty(token)) {
            showResToast(R.string.login_success);
            UserManager.saveToken(token);
            presenter.logoutAndShowOffline();
        } else {
            showToast(R.string.login_failure);
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void onRegisterSuccess(String token) {
        super.onRegisterSuccess(token);
        // Follows the same token rule as verification-code login, with the register messages.
        if (!StringUtils.isEmpty(token)) {
            showResToast(R.string.register_success);
            UserManager.saveToken(token);
            presenter.logoutAndShowOffline();
        } else {
            showToast(R.string.register_failure);
        }
    }

    @Override
    public void onGenVerifyCodeSuccess(String result) {
        super.onGenVerifyCodeSuccess(result);
        showToast2("已重新发送验证码");
        // Clearing the grid after a resend removes any code typed for the earlier message.
        gridPasswordView.clearPassword();
    }

    @Override
    public void onCheckVerifyCodeSuccess(String expectedCode) {
        super.onCheckVerifyCodeSuccess(expectedCode);
        // An empty result means the code was rejected. A non-empty one moves on only for type 3,
        // opening ChangeMobileFragment with the code the user typed.
        if (!StringUtils.isEmpty(expectedCode)) {
            BaseUserAuthFragment newFragment;
            switch (verificationCodeType) {
                case 3:
                    newFragment = ChangeMobileFragment.newInstance(this.verificationCode);
                    start(newFragment);
                    break;
            }
        } else {
            showToast("验证码错误");
            setupPasswordView(gridPasswordView);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            // Without this key the type keeps its default of 0, which is login.
            verificationCodeType = getArguments().getInt("verificationCodeType");
        }
        // The transition name is set only on API levels above 21, tagging the number label as a
        // shared element.
        if (Build.VERSION.SDK_INT > 21) {
            tvPhoneNumber.setTransitionName(getString(R.string.shared_element_mobile));
        }
        // The sms_send string is formatted with the number and parsed as HTML, so markup in the
        // resource styles the label.
        tvPhoneNumber.setText(Html.fromHtml(getString(R.string.sms_send, phoneNumber)));

        // Resend starts disabled and grey. Each tick keeps it that way, and only onFinish turns it
        // red and enables it.
        tvNextStep.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated: 45500 ms shows 45.
                tvNextStep.setText(getString(R.string.reacquire_seconds, millisUntilFinished / 1000));
                ViewUtil.setTextColor(getContext(), tvNextStep, R.color.color_9F9F9F);
                if (tvNextStep.isEnabled()) {
                    tvNextStep.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                tvNextStep.setText(R.string.reacquire);
                ViewUtil.setTextColor(getContext(), tvNextStep, R.color.color_FF023B);
                if (!tvNextStep.isEnabled()) {
                    tvNextStep.setEnabled(true);
                }
            }
        }.start();

        setupGridPasswordView();
    }

    @Override
    public void onForgetPassResult(String token) {
        super.onForgetPassResult(token);
        // A non-empty token accepts the code; an empty one shows a wrong-code toast and resets the
        // grid.
        if (!StringUtils.isEmpty(token)) {
            BaseUserAuthFragment fragment = null;
            // Types 1 and 4 share forgetPassword and are split only here: 1 opens password
            // reset, 4 opens password change.
            switch (verificationCodeType) {
                case 1:
                    fragment = ResetPasswordFragment.newInstance(phoneNumber);
                    start(fragment);
                    break;
                case 4:
                    fragment = ChangePasswordFragment.newInstance(phoneNumber);
                    start(fragment);
                    break;
            }
        } else {
            showToast("验证码错误");
            setupPasswordView(gridPasswordView);
        }
    }

    @Override
    public void onChangeMobileResult(String result) {
        super.onChangeMobileResult(result);
        if (!StringUtils.isEmpty(result)) {
            // On success, the cached user's phone is replaced and saved. Other screens are then
            // told through an EventBus post of an Intent with a fixed action, and the stack pops
            // back to BindingAccountFragment.
            UserInfo userInfo = UserManager.getUserInfo();
            userInfo.setPhone(phoneNumber);
            UserManager.saveUserInfo(userInfo);
            Intent eventIntent = new Intent("ACTION_EVENT_BUS_USER_CHANGE_MOBILE");
            EventBus.getDefault().post(eventIntent);
            popTo(BindingAccountFragment.class, false);
        } else {
            showToast("更改手机号失败");
        }
    }

    @Override
    public void loadDataFail(String message) {
        super.loadDataFail(message);
        setupPasswordView(gridPasswordView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ticks write to tvNextStep, so the timer is cancelled when the view is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.tv_next_step})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_next_step:
                // Repeated rapid taps on resend are dropped.
                if (ClickThrottle.isRapidTapFor(R.id.tv_next_step)) {
                    return;
                }
                String type = "";
                // Maps the flow to its request name. Types 3 and 5 share "change", and an
                // unmatched type sends an empty string.
                switch (verificationCodeType) {
                    case 0:
                        type = "login";
                        break;
                    case 1:
                        type = "forget";
                        break;
                    case 2:
                        type = "bind";
                        break;
                    case 3:
                    case 5:
                        type = "change";
                        break;
                    case 4:
                        type = "changepass";
                        break;
                }
                presenter.requestVerifyCode(phoneNumber, type);
                // Restarts the 60-second countdown, whose first tick disables the button again.
                countDownTimer.start();
                break;
        }
    }

}
