/*
 * Collects a new password in the etPhoneNumber field, lets the user switch it between masked and
 * plain text, and sends it to the presenter once it passes an emptiness check and a
 * length-and-blank check. Taps on the visibility toggle and the next-step view both arrive at
 * onViewClicked through the generated binding. The outcome comes back through onResetPassResult,
 * which either returns to SmsLoginFragment or shows a failure toast.
 */
package com.solmera.fiveline.ui.user.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.R;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.util.StringUtils2;

/**
 * 重置密码界面
 */

public class ResetPasswordFragment extends BaseUserAuthFragment implements AuthView {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.iv_visible_password)
    ImageView ivVisiblePassword;
    @BindView(R.id.ll_phone_number)
    FrameLayout llPhoneNumber;
    @BindView(R.id.iv_next_step)
    View ivNextStep;

    // 为 true 时点击将显示明文密码
    private boolean passwordVisible = true;

    /**
     * Stores the given number in the fragment arguments under the "phoneNumber" key.
     */
    public static ResetPasswordFragment newInstance(String phoneNumber) {
        Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_auth_reset_password;
    }

    @Override
    public void initData() {
        super.initData();
        StringUtils2.blockSpaceAndNewline(etPhoneNumber);
    }

    @Override
    @OnClick({R.id.iv_visible_password, R.id.iv_next_step})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_visible_password:
                if (ClickThrottle.isRapidTapFor(R.id.iv_visible_password)) {
                    return;
                }
                // passwordVisible starts true, so the first tap unmasks the text and shows the
                // eyes_on icon. The flag flips after every tap, so the second tap masks the text
                // again with eyes_off.
                if (passwordVisible) {
                    etPhoneNumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivVisiblePassword.setImageResource(R.drawable.user_auth_eyes_on);
                } else {
                    etPhoneNumber.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivVisiblePassword.setImageResource(R.drawable.user_auth_eyes_off);
                }
                // Puts the cursor back at the end after the transformation swap, so typing
                // continues after the existing text.
                if (etPhoneNumber.getText() != null) {
                    etPhoneNumber.setSelection(etPhoneNumber.getText().length());
                }
                passwordVisible = !passwordVisible;

                break;
            case R.id.iv_next_step:
                if (ClickThrottle.isRapidTapFor(R.id.iv_next_step)) {
                    return;
                }

                String pwd = etPhoneNumber.getText().toString();
                // Empty input gets its own prompt. Otherwise the rule toast appears when the
                // StringUtils2 display length is below 6 or above 16, or when the text is blank.
                // For example, a 5-unit entry is rejected and a non-blank 6-unit entry is sent.
                if (TextUtils.isEmpty(pwd)) {
                    showResToast(com.solmera.fiveline.R.string.please_input_new_password);
                } else if (StringUtils2.getDisplayLength(pwd) < 6 || StringUtils2.getDisplayLength(pwd) > 16 || StringUtils2.isBlank(pwd)) {
                    showResToast(com.solmera.fiveline.R.string.password_role);
                } else {
                    // The request pairs the inherited phoneNumber with the field's current text.
                    presenter.resetPassword(phoneNumber, etPhoneNumber.getText().toString());
                }

                break;
        }
    }

    @Override
    public void onResetPassResult(String msg) {
       super.onResetPassResult(msg);
        // Any non-empty message counts as success and pops back to SmsLoginFragment; an empty
        // message shows the failure toast and keeps this screen.
        if (!StringUtils.isEmpty(msg)) {
            showResToast(com.solmera.fiveline.R.string.password_change_success);
            popTo(SmsLoginFragment.class, false);
        } else {
            showResToast(com.solmera.fiveline.R.string.password_change_failure);
        }
    }

}
