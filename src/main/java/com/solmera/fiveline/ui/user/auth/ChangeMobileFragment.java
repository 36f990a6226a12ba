/*
 * Screen for entering a new phone number when the bound one is changed. It reads a verification
 * code from its arguments, checks the typed number whenever it reaches 11 characters and again on
 * next-step, and passes valid numbers to the presenter. A "0" from onMobileVerified requests a
 * code of type "change" and disables next-step. onGenVerifyCodeSuccess, showError or loadDataFail
 * enable it again. A non-empty code result opens InputVerificationCodeFragment with the number and
 * 5.
 */
package com.solmera.fiveline.ui.user.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.R;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.util.StringUtils2;

public class ChangeMobileFragment extends BaseUserAuthFragment implements AuthView {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.iv_next_step)
    View ivNextStep;
    /**
     * Filled from the arguments in initData, and stays null when the fragment has no arguments.
     */
    public String verificationCode;
    @BindView(R.id.tv_title)
    View mTextTitle;


    public static ChangeMobileFragment newInstance(String code) {
        Bundle args = new Bundle();
        // The key "verificationCode" must match the one initData reads back.
        args.putString("verificationCode", code);
        ChangeMobileFragment fragment = new ChangeMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_auth_change_mobile;
    }

    @Override
    public void initData() {
        super.initData();
        // The keyboard is hidden on entry, and focus is handed to the title view through
        // StringUtils2.requestFocusable.
        hideKeyboard();
        StringUtils2.requestFocusable(mTextTitle);
        if (getArguments() != null) {
            verificationCode = getArguments().getString("verificationCode");
        }
    }

    @Override
    @OnClick({R.id.iv_next_step})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_next_step:
                if (ClickThrottle.isRapidTapFor(R.id.iv_next_step)) {
                    return;
                }
                String phoneNumber = etPhoneNumber.getText().toString();
                // Same checks as next-step on the binding screen: an empty value gets a prompt,
                // and a value that fails isMobileSimple gets mobile_error.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(R.string.please_input_phone_number);
                    return;
                }

                if (RegexUtils.isMobileSimple(phoneNumber)) {
                    if (presenter != null) {
                        presenter.logoutAndShowLogin(phoneNumber);
                    }
                } else {
                    showToast(R.string.mobile_error);
                }
                break;
        }
    }

    @Override
    public void onGenVerifyCodeSuccess(String imageCode) {
        super.onGenVerifyCodeSuccess(imageCode);

        setNextStepEnabled(true);

        if (!StringUtils.isEmpty(imageCode)) {
            start(InputVerificationCodeFragment.newInstance(etPhoneNumber.getText().toString(), 5));
        } else {
            showToast(R.string.verification_code_get_failure);
        }

    }

    @Override
    public void onMobileVerified(String data) {
        super.onMobileVerified(data);
        // "1" means the number already exists and shows a toast; "0" requests a change code; other
        // values show mobile_unknown; an empty or null value shows a literal message string.
        if (!StringUtils.isEmpty(data)) {
            int tipId;
            switch (data) {
                case "1":
                    tipId = R.string.mobile_phone_number_exist;
                    break;
                case "0":
                    if (presenter != null) {
                        presenter.requestVerifyCode(etPhoneNumber.getText().toString(), "change");
                        // Next-step is disabled only when the request was actually sent, which
                        // blocks repeat requests until a callback enables it again.
                        setNextStepEnabled(false);
                    }
                    return;
                default:
                    tipId = R.string.mobile_unknown;
                    break;
            }
            showToast(tipId);
        } else {
            showToast("数据异常");
        }

    }

    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        setNextStepEnabled(true);

    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        super.showError(errorCode, errorMsg);
        setNextStepEnabled(true);
    }


    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // The check fires only when the length is exactly 11. For example, typing the eleventh
        // character of a number that fails the pattern shows the toast, while inputs of 10 or 12
        // characters trigger nothing.
        if (s.length() == 11) {
            if (!RegexUtils.isMobileSimple(s)) {
                showToast(R.string.mobile_unknown);
            }
        }
    }
}
