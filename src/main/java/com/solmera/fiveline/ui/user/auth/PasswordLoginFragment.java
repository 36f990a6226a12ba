/*
 * Handles phone-and-password login. A next-step click checks the phone format, the password and
 * the agreement checkbox. It then opens a loading dialog, calls presenter.logoutAndShowLogin and
 * disables the button. onMobileVerified then either calls loginWithPassword or ends with a toast,
 * and onLoginSuccess saves the token. showError, onMobileVerified and loadDataFail re-enable the
 * button, and showError can start a captcha check that retries the login.
 */
package com.solmera.fiveline.ui.user.auth;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.R;
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.util.CaptchaHelper;
import com.solmera.fiveline.util.LoadingDialog;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.ui.web.CommonWebActivity;

public class PasswordLoginFragment extends BaseUserAuthFragment implements AuthView {
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_user_agreement)
    CheckBox cbUserAgreement;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;

    private void setupUserAgreementLink() {
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidTapFor(R.id.tv_user_agreement)) {
                    return;
                }

                // The agreement link is throttled like the next-step button and opens the
                // userProtocol URL from H5UrlPrefs in CommonWebActivity. When no URL is stored, it
                // passes an empty string.
                String url = H5UrlPrefs.INSTANCE.getString("userProtocol", "");
                CommonWebActivity.start(getContext(), url, getString(R.string.wutiao_content), true);
            }
        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout
                .fragment_auth_password_login;
    }

    @Override
    public void showError(int errorCode, String msg) {
        super.showError(errorCode, msg);
        // The button is re-enabled for every error. Code 801 then runs a captcha check whose token
        // is sent with the current field contents through loginWithCaptcha, and 802 shows the
        // blacklist toast.
        setNextStepEnabled(true);
        if (errorCode == 801) {
            CaptchaHelper.startCaptchaVerify(getActivity(), new CaptchaHelper.CaptchaCallback() {
                @Override
                public void onValidated(String validate) {
                    presenter.loginWithCaptcha(etPhoneNumber.getText().toString(), etPassword.getText().toString(), validate);
                }

                @Override
                public void onFailed() {
                    showToast(R.string.validation_fail);
                }
            });
        } else if (errorCode == 802) {
            showToast(R.string.you_in_the_blacklist);
        }
    }

    @Override
    public void initData() {
        super.initData();
        etPhoneNumber.setText(phoneNumber);
        // Moves the caret to the end of the prefilled number.
        if (etPhoneNumber.getText() != null) {
            etPhoneNumber.setSelection(etPhoneNumber.getText().length());
        }

        StringUtils2.requestFocusable(tvUserAgreement);

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field uses the px_36_sp dimension at normal weight; entered text uses
                // px_48_sp in bold. Sizes are applied as raw pixels because getDimensionPixelSize
                // returns pixels.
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

        setupUserAgreementLink();
    }

    @Override
    public void onLoginSuccess(String token) {
        super.onLoginSuccess(token);
        // A non-empty token is saved and followed by logoutAndShowOffline. Either way, the loading
        // dialog from the click is closed.
        if (!StringUtils.isEmpty(token)) {
            showToast2(getString(R.string.login_success));
            UserManager.saveToken(token);
            presenter.logoutAndShowOffline();
        } else {
            showToast(getString(R.string.login_failure));
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void onMobileVerified(String result) {
        super.onMobileVerified(result);
        setNextStepEnabled(true);
        if (!StringUtils.isEmpty(result)) {
            // A result of "1" goes on to loginWithPassword with the current fields and leaves the
            // loading dialog open. "0" reports the number as unregistered. Any other non-empty
            // value gives an unknown-state toast, and an empty one a data-error toast; each of
            // these closes the dialog.
            if ("1".equals(result)) {
                presenter.loginWithPassword(etPhoneNumber.getText().toString(), etPassword.getText().toString());
                return;
            } else if ("0".equals(result)) {
                LoadingDialog.dismiss();
                showToast(R.string.mobile_phone_number_does_not_exist_sms);
                return;
            }
            LoadingDialog.dismiss();
            showToast(R.string.mobile_unknown);
        } else {
            LoadingDialog.dismiss();
            showToast(R.string.data_abnormal);
        }
    }

    @Override
    public void loadDataFail(String message) {
        super.loadDataFail(message);
        setNextStepEnabled(true);
    }

    @OnClick({R.id.iv_next_step})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_next_step:
                // Rapid repeated taps are ignored.
                if (ClickThrottle.isRapidTapFor(R.id.iv_next_step)) {
                    return;
                }
                String phoneNumber = etPhoneNumber.getText().toString();
                String password = etPassword.getText().toString();
                // Checks run in order and stop at the first failure: empty phone,
                // RegexUtils.isMobileSimple format, empty password, then unchecked agreement.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(R.string.please_input_phone_number);
                    return;
                }

                if (!RegexUtils.isMobileSimple(phoneNumber)) {
                    showToast(R.string.mobile_error);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.please_input_password);
                    return;
                }

                if (!cbUserAgreement.isChecked()) {
                    showToast(getString(R.string.agree_with_content));
                    return;
                }

                // The button stays disabled while the request runs; the callbacks above re-enable
                // it.
                LoadingDialog.show(activity, R.string.login_loading);
                presenter.logoutAndShowLogin(phoneNumber);
                setNextStepEnabled(false);
                break;
        }
    }

}
