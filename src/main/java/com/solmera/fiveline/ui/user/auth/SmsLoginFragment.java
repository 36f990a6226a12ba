/*
 * Drives the login screen's two modes, SMS code and password, by swapping which input block is
 * visible and carrying the typed number between them. A submit click validates the number, and the
 * password in password mode, plus the agreement checkbox. It then disables the next-step control,
 * records the mode in passwordLogin and calls the presenter. The AuthView callbacks re-enable the
 * control and either open code entry or carry on with the password login; showError uses
 * passwordLogin to pick which captcha retry to run. On first layout the user block fades in and
 * slides into place.
 */
package com.solmera.fiveline.ui.user.auth;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Fade;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.R;
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.util.CaptchaHelper;
import com.solmera.fiveline.util.LoadingDialog;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SmsLoginFragment extends BaseUserAuthFragment implements AuthView {

    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_no_register)
    TextView tvNoRegister;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.iv_edit_text_close)
    ImageView ivEditTextClose;
    @BindView(R.id.cb_user_agreement)
    CheckBox cbUserAgreement;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.mLayoutUser)
    View mLayoutUser;
    @BindView(R.id.mLayoutBottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.ll_sms)
    LinearLayout llSms;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.et_phone_number_password)
    EditText etPhoneNumberPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Which login mode sent the last request: true after a password submit, false after an SMS
     * code request. showError reads it to choose the captcha retry and the error texts. It
     * defaults to false, so an error before any submit takes the SMS branch.
     */
    boolean passwordLogin;

    /**
     * Stores the number under the "phoneNumber" argument key; UserAuthActivity passes an empty
     * string, so the SMS field starts blank.
     */
    public static SmsLoginFragment newInstance(String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        SmsLoginFragment fragment = new SmsLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_auth_sms_login;
    }


    @Override
    public void initData() {
        super.initData();

        // Runs once, just before the first draw: the listener removes itself and starts goBack.
        // Returning false cancels that draw pass, so the layout is never shown at full opacity
        // before goBack sets alpha to 0.2.
        mLayoutUser.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The field is nulled on unbind, so a pass arriving after the views are released
                // does nothing.
                if (mLayoutUser != null) {
                    mLayoutUser.getViewTreeObserver().removeOnPreDrawListener(this);
                    goBack();
                }
                return false;
            }
        });
        StringUtils2.requestFocusable(tvUserAgreement);
        // Prefills the SMS-mode number field with phoneNumber; an empty value leaves it blank with
        // its hint showing.
        etPhoneNumber.setText(phoneNumber);
        // An empty field shows its hint at the 36 size in normal weight, and any input switches it
        // to the 48 size in bold. Sizes are read as pixel values and applied with COMPLEX_UNIT_PX,
        // so the dimension is not scaled a second time.
        etPhoneNumberPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stops the watcher from touching the field after unbind has nulled it.
                if (etPhoneNumberPassword == null) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    etPhoneNumberPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_36_sp));
                    etPhoneNumberPassword.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    etPhoneNumberPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_48_sp));
                    etPhoneNumberPassword.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the same empty/filled size and weight switch to the password field.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    etPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_36_sp));
                    etPassword.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    etPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_48_sp));
                    etPassword.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Attaches the click handler for the agreement text.
        showLastLoginPlatform();
    }


    /**
     * Clicking the agreement text opens the page whose address is stored under "userProtocol" in
     * H5UrlPrefs, or an empty string when unset, titled with R.string.wutiao_content. Rapid repeat
     * taps are dropped.
     */
    private void showLastLoginPlatform() {
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidTapFor(R.id.tv_user_agreement)) {
                    return;
                }
                final String string = H5UrlPrefs.INSTANCE.getString("userProtocol", "");
                CommonWebActivity.start(getContext(), string, getString(R.string.wutiao_content), true);
            }
        });
    }

    /**
     * Plays two stages in sequence. First, mLayoutUser alpha goes from 0.2 to 0.5 over 300 ms.
     * Then three animations run together: alpha from 0.5 to 1 over 300 ms, mLayoutUser
     * translationY to 0 over 300 ms, and mLayoutBottom translationY to 0 over 400 ms. The whole
     * entry lasts about 700 ms, and the single-value ofFloat calls animate from each view's
     * current translation to 0.
     */
    private void goBack() {
        // Set before the first frame is drawn (see onPreDraw), so the fade starts from 0.2 rather
        // than from full opacity.
        mLayoutUser.setAlpha(0.2f);
        final AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLayoutUser, ImageView.ALPHA, 0.2f, 0.5f);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());

        AnimatorSet moodSet = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(mLayoutUser, ImageView.ALPHA, 0.5f, 1f);
        anim.setDuration(300);
        anim.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator animatorName = ObjectAnimator.ofFloat(mLayoutUser, ImageView.TRANSLATION_Y, 0f);
        animatorName.setDuration(300);
        animatorName.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator animatedBg = ObjectAnimator.ofFloat(mLayoutBottom, ImageView.TRANSLATION_Y, 0f);
        animatedBg.setDuration(400);
        animatedBg.setInterpolator(new DecelerateInterpolator());

        moodSet.playTogether(anim, animatorName, animatedBg);
        set.playSequentially(animator, moodSet);
        set.start();

    }

    /**
     * Central click handler for the six bound controls. Each branch first drops rapid repeat taps
     * for its own id, on top of the debouncing the binding applies.
     */
    @Override
    @OnClick({R.id.iv_edit_text_close, R.id.iv_next_step, R.id.iv_next_step_password, R.id.tv_forgot_password, R.id.tv_password_login, R.id.tv_sms_login})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_edit_text_close:
                if (ClickThrottle.isRapidTapFor(R.id.iv_edit_text_close)) {
                    return;
                }
                etPhoneNumber.setText("");
                break;
            // Checks in order: empty, then isMobileSimple format, then the agreement checkbox.
            // Only when all pass is a code requested with the "login" type; the next-step control
            // then stays disabled until loadDataFail, showError or a success callback re-enables
            // it.
            case R.id.iv_next_step:
                if (ClickThrottle.isRapidTapFor(R.id.iv_next_step)) {
                    return;
                }
                String phoneNumber = etPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(R.string.please_input_phone_number);
                } else if (!RegexUtils.isMobileSimple(phoneNumber)) {
                    showToast(R.string.mobile_error);
                } else if (cbUserAgreement.isChecked()) {
                    presenter.requestVerifyCode(phoneNumber, "login");
                    passwordLogin = false;
                    setNextStepEnabled(false);
                } else {
                    showToast(getString(R.string.agree_with_content));
                }

                break;
            // Runs the same checks plus a non-empty password before the agreement. On success it
            // shows the loading dialog, which onMobileVerified or onLoginSuccess dismisses, and
            // marks password mode for showError.
            case R.id.iv_next_step_password:
                if (ClickThrottle.isRapidTapFor(R.id.iv_next_step_password)) {
                    return;
                }
                String phoneNumber1 = etPhoneNumberPassword.getText().toString();
                String passwordNumber = etPassword.getText().toString();
                if (TextUtils.isEmpty(phoneNumber1)) {
                    showToast(R.string.please_input_phone_number);
                } else if (!RegexUtils.isMobileSimple(phoneNumber1)) {
                    showToast(R.string.mobile_error);
                } else if (TextUtils.isEmpty(passwordNumber)) {
                    showToast(R.string.please_input_password);
                } else if (cbUserAgreement.isChecked()) {
                    LoadingDialog.show(context, R.string.login_loading);
                    presenter.logoutAndShowLogin(phoneNumber1);
                    passwordLogin = true;
                    setNextStepEnabled(false);
                } else {
                    showToast(getString(R.string.agree_with_content));
                }

                break;
            case R.id.tv_forgot_password:
                if (ClickThrottle.isRapidTapFor(R.id.tv_forgot_password)) {
                    return;
                }
                if (etPhoneNumber != null) {
                    start(RetrievePasswordFragment.newInstance(etPhoneNumberPassword.getText().toString()));
                }
                break;
            // Switches to password mode and copies the SMS number into the password-mode number
            // field, so the typed number survives the switch; tv_sms_login below does the reverse.
            case R.id.tv_password_login:
                if (ClickThrottle.isRapidTapFor(R.id.tv_password_login)) {
                    return;
                }
                tvLoginType.setText(R.string.password_login);
                tvNoRegister.setVisibility(View.INVISIBLE);
                llPassword.setVisibility(View.VISIBLE);
                llSms.setVisibility(View.GONE);
                etPhoneNumberPassword.setText(etPhoneNumber.getText().toString());
                StringUtils2.requestFocusable(tvUserAgreement);
                break;
            case R.id.tv_sms_login:
                if (ClickThrottle.isRapidTapFor(R.id.tv_sms_login)) {
                    return;
                }
                tvLoginType.setText(R.string.sms_login);
                tvNoRegister.setVisibility(View.VISIBLE);
                llPassword.setVisibility(View.GONE);
                llSms.setVisibility(View.VISIBLE);
                etPhoneNumber.setText(etPhoneNumberPassword.getText().toString());
                StringUtils2.requestFocusable(tvUserAgreement);
                break;
        }
    }

    /**
     * A failed request re-enables the next-step control so the user can retry.
     */
    @Override
    public void loadDataFail(String error) {
        super.loadDataFail(error);
        setNextStepEnabled(true);
    }

    @Override
    public void onGenVerifyCodeSuccess(String verifyCode) {
        super.onGenVerifyCodeSuccess(verifyCode);
        setNextStepEnabled(true);
        // An empty or null code counts as failure; otherwise the code-entry screen opens for the
        // number in the SMS field.
        if (!StringUtils.isEmpty(verifyCode)) {
            InputVerificationCodeFragment fragment = InputVerificationCodeFragment.newInstance(etPhoneNumber.getText().toString(),
                    0);
            // The check is strictly greater than 21, so the Fade transitions apply only from API
            // 22 upward.
            if (Build.VERSION.SDK_INT > 21) {
                fragment.setEnterTransition(new Fade());
                fragment.setExitTransition(new Fade());
            }
            start(fragment);
        } else {
            showToast(getString(R.string.verification_code_get_failure));
        }
    }

    /**
     * Status "1" continues with loginWithPassword using both password-mode fields and keeps the
     * loading dialog up. "0" reports that the number is not registered, any other non-empty value
     * reports an unknown state, and an empty or null status reports a data error; each of these
     * three dismisses the dialog.
     */
    @Override
    public void onMobileVerified(String status) {
        super.onMobileVerified(status);
        setNextStepEnabled(true);
        if (!StringUtils.isEmpty(status)) {
            if ("1".equals(status)) {
                presenter.loginWithPassword(etPhoneNumberPassword.getText().toString(), etPassword.getText().toString());
            } else if ("0".equals(status)) {
                LoadingDialog.dismiss();
                showToast(R.string.mobile_phone_number_does_not_exist_sms);
            } else {
                LoadingDialog.dismiss();
                showToast(R.string.mobile_unknown);
            }
        } else {
            LoadingDialog.dismiss();
            showToast(R.string.data_abnormal);
        }
    }

    /**
     * A non-empty result is saved through UserManager before logoutAndShowOffline is called; the
     * loading dialog is dismissed on both outcomes.
     */
    @Override
    public void onLoginSuccess(String loginInfo) {
        super.onLoginSuccess(loginInfo);
        if (!StringUtils.isEmpty(loginInfo)) {
            showToast2(getString(R.string.login_success));
            UserManager.saveLoginInfo(loginInfo);
            presenter.logoutAndShowOffline();
        } else {
            showToast(getString(R.string.login_failure));
        }
        LoadingDialog.dismiss();
    }

    /**
     * In password mode the base handler always runs first; then 801 starts a captcha whose token
     * retries loginWithCaptcha, and 802 adds a blacklist toast. In SMS mode, 801 retries the code
     * request with the captcha token, 802 shows an account error, and only other codes reach the
     * base handler.
     */
    @Override
    public void showError(int resultCode, String resultInfo) {
        if (passwordLogin) {
            super.showError(resultCode, resultInfo);
            setNextStepEnabled(true);
            switch (resultCode) {
                case 801:
                    CaptchaHelper.startCaptchaVerify(getActivity(), new CaptchaHelper.CaptchaCallback() {
                        @Override
                        public void onFailed() {
                            showToast(R.string.validation_fail);
                        }

                        @Override
                        public void onValidated(String validate) {
                            // The fields are read when validation completes, so edits made while
                            // the captcha was open are the ones sent.
                            presenter.loginWithCaptcha(etPhoneNumberPassword.getText().toString(), etPassword.getText().toString(), validate);
                        }
                    });
                    break;
                case 802:
                    showToast(R.string.you_in_the_blacklist);
                    break;
            }
        } else {
            setNextStepEnabled(true);
            switch (resultCode) {
                case 801:
                    CaptchaHelper.startCaptchaVerify(getActivity(), new CaptchaHelper.CaptchaCallback() {
                        @Override
                        public void onFailed() {
                            showToast(getString(R.string.account_verify_fail));
                        }

                        @Override
                        public void onValidated(String validate) {
                            String mobile = etPhoneNumber.getText().toString();
                            presenter.requestVerifyCodeWithCaptcha(mobile, "login", validate);
                        }
                    });
                    break;
                case 802:
                    showToast(getString(R.string.account_error));
                    break;
                default:
                    super.showError(resultCode, resultInfo);
                    break;
            }
        }
    }

    /**
     * Enter uses the same push-in animation as the activity launch, and exit uses no_change.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(R.anim.dialog_push__login_in);
        fragmentAnimator.setExit(R.anim.no_change);
        return fragmentAnimator;
    }

    /**
     * Shows the clear icon only while the reported text is non-empty; clicking the icon empties
     * the SMS number field.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        ivEditTextClose.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
