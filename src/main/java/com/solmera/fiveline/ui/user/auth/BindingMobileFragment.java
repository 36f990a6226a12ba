/*
 * Screen for entering a phone number to bind to the account. A next-step tap checks the number and
 * hands it to the presenter, and the presenter's callbacks decide what follows. If
 * onMobileVerified reports "0", the fragment requests a verification code of type "bind".
 * onGenVerifyCodeSuccess then opens InputVerificationCodeFragment with the number and 2. The code
 * callback, showError and loadDataFail all re-enable the next-step button so the user can retry.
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

public class BindingMobileFragment extends BaseUserAuthFragment implements AuthView {

    @BindView(R.id.iv_next_step)
    View ivNextStep;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;


    /**
     * The arguments bundle is empty, because this screen needs no input.
     */
    public static BindingMobileFragment newInstance() {
        Bundle args = new Bundle();
        BindingMobileFragment fragment = new BindingMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_auth_binding_mobile;
    }

    @Override
    public void initData() {
        super.initData();
        // Shows a toast and opens the soft keyboard on the number field as soon as data loads; the
        // cast needs the host activity to be a BaseActivity.
        showToast(R.string.mobile_phone_number_binding);
        ((BaseActivity) activity).openSoftInput(etPhoneNumber);
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        super.showError(errorCode, errorMsg);

        setNextStepEnabled(true);
    }

    @Override
    @OnClick({R.id.iv_next_step})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_next_step:
                // The throttle is keyed by this id, so a second tap that comes too soon is dropped
                // here.
                if (ClickThrottle.isRapidTapFor(R.id.iv_next_step)) {
                    return;
                }
                String phoneNumber = etPhoneNumber.getText().toString();
                // Empty input stops with a prompt, and non-empty input must also match
                // RegexUtils.isMobileSimple, or the mobile_error toast is shown.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(R.string.please_input_phone_number);
                    return;
                }

                if (RegexUtils.isMobileSimple(phoneNumber)) {
                    // With no presenter the tap does nothing at all.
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

        // An empty imageCode is treated as a failed request: a toast is shown and there is no
        // navigation.
        if (!StringUtils.isEmpty(imageCode)) {
            start(InputVerificationCodeFragment.newInstance(etPhoneNumber.getText().toString(), 2));
        } else {
            showToast(R.string.verification_code_get_failure);
        }

    }

    @Override
    public void onMobileVerified(String data) {
        super.onMobileVerified(data);

        // Result mapping: "1" shows the already-bound tip; "0" requests a bind code and returns
        // without a toast; any other non-empty value shows mobile_unknown; an empty or null value
        // shows data_abnormal.
        int tipId = R.string.mobile_phone_number_has_been_binding;
        if (!StringUtils.isEmpty(data)) {
            switch (data) {
                case "1":
                    tipId = R.string.mobile_phone_number_has_been_binding;
                    break;
                case "0":
                    if (presenter != null) {
                        presenter.requestVerifyCode(etPhoneNumber.getText().toString(), "bind");
                    }
                    return;
                default:
                    tipId = R.string.mobile_unknown;
                    break;
            }

        } else {
            tipId = R.string.data_abnormal;
        }

        showToast(tipId);

    }

    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        // Re-enables next-step so the user can try again after a failed load.
        setNextStepEnabled(true);

    }
}
