/*
 * Takes a phone number, checks its format, and starts the forgotten-password flow through the
 * presenter, disabling the next-step view while a request is pending. Results come back through
 * callbacks. onMobileVerified either asks for a "forget" verification code or explains why it
 * cannot. onGenVerifyCodeSuccess opens InputVerificationCodeFragment for the number. showError and
 * loadDataFail re-enable the next-step view. initData prefills the field from the inherited
 * phoneNumber.
 */
package com.solmera.fiveline.ui.user.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.util.StringUtils2;

/**
 * 忘记密码
 */

public class RetrievePasswordFragment extends BaseUserAuthFragment implements AuthView {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.iv_next_step)
    View ivNextStep;

    @BindView(R.id.text_title)
    View mTextTitle;

    public static RetrievePasswordFragment newInstance(String phoneNumber) {
        Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        RetrievePasswordFragment fragment = new RetrievePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_auth_retrieve_password;
    }

    /**
     * Each failure or result callback calls setNextStepEnabled(true) so the view disabled in
     * onViewClicked can be tapped again. The one exception is the "1" path of onMobileVerified,
     * which leaves it disabled while the code request runs.
     */
    @Override
    public void showError(int errorCode, String errorMsg) {
        super.showError(errorCode, errorMsg);
        setNextStepEnabled(true);
    }

    @Override
    public void onGenVerifyCodeSuccess(String msg) {
        super.onGenVerifyCodeSuccess(msg);
        setNextStepEnabled(true);
        if (!StringUtils.isEmpty(msg)) {
            // An empty msg counts as failure. Otherwise the typed number and the value 1 are
            // handed to InputVerificationCodeFragment.
            start(InputVerificationCodeFragment.newInstance(etPhoneNumber.getText().toString(), 1));
        } else {
            showToast(R.string.verification_code_get_failure);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Focus goes to the title view first. Only a non-empty prefilled number opens the soft
        // keyboard on the field and places the cursor after the text.
        StringUtils2.requestFocusable(mTextTitle);
        etPhoneNumber.setText(phoneNumber);
        if (!phoneNumber.isEmpty()) {
            ((BaseActivity)activity).openSoftInput(etPhoneNumber);
            if (etPhoneNumber.getText() != null) {
                etPhoneNumber.setSelection(etPhoneNumber.getText().length());
            }
        }
    }

    @Override
    public void onMobileVerified(String isExist) {
        super.onMobileVerified(isExist);
        // mobile_unknown is the fallback for any non-empty value other than "1" or "0". An empty
        // value maps to data_abnormal.
        int toastResId = R.string.mobile_unknown;
        if (!StringUtils.isEmpty(isExist)) {
            if ("1".equals(isExist)) { // 已经注册了
                presenter.requestVerifyCode(etPhoneNumber.getText().toString(), "forget");
                return;
            } else if ("0".equals(isExist)) { // 尚未注册
                toastResId = R.string.mobile_phone_number_does_not_exist_sms;
            }
        } else {
            toastResId = R.string.data_abnormal;
        }
        setNextStepEnabled(true);
        showToast(toastResId);
    }

    @Override
    public void loadDataFail(String text) {
        super.loadDataFail(text);
        setNextStepEnabled(true);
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

                // This local phoneNumber shadows the inherited field, so the presenter receives
                // the text as currently typed rather than the prefilled value.
                String phoneNumber = etPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(R.string.please_input_phone_number);
                } else if (RegexUtils.isMobileSimple(phoneNumber)) {
                    if (presenter != null) {
                        presenter.logoutAndShowLogin(phoneNumber);
                        setNextStepEnabled(false);
                    }
                } else {
                    showToast(R.string.mobile_error);
                }
                break;
        }
    }

}
