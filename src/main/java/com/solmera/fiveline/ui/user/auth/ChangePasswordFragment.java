/*
 * Screen for setting a first password or changing the existing one. initData loads the stored user
 * info, and its haspassword flag picks the title and hint; the same check also picks the
 * empty-input toast and the success message. Next-step checks the text in etPhoneNumber as the new
 * password and calls presenter.resetPassword with the inherited phoneNumber. A non-empty result
 * marks the stored user as having a password, posts an Intent on EventBus and pops back to
 * BindingAccountFragment. The eye button switches the field between masked and plain text.
 */
package com.solmera.fiveline.ui.user.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.ui.setting.BindingAccountFragment;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordFragment extends BaseUserAuthFragment implements AuthView {


    @BindView(R.id.iv_visible_password)
    ImageView ivVisiblePassword;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds the state the next eye tap will act on. Because it starts true, the first tap switches
     * to plain text and the eyes_on icon.
     */
    private boolean passwordVisible = true;
    /**
     * Loaded in initData. showLastLoginPlatform reads it, so that method must not run before
     * initData.
     */
    UserInfo userInfo;


    public static ChangePasswordFragment newInstance(String phoneNumber) {
        Bundle args = new Bundle();
        // Stored under "phoneNumber"; resetPassword below uses the inherited phoneNumber field.
        args.putString("phoneNumber", phoneNumber);
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_auth_change_password;
    }

    @Override
    public void initData() {
        super.initData();
        StringUtils2.blockSpaceAndNewline(etPhoneNumber);
       userInfo =UserManager.getUserInfo();
        // When no password exists yet, the title is set_password and the hint is
        // please_input_password; otherwise they are change_password and please_input_new_password.
        int stringRes = showLastLoginPlatform() ? R.string.set_password : R.string.change_password;
              int hintRes = showLastLoginPlatform() ? R.string.please_input_password : R.string.please_input_new_password;
              tvTitle.setText(stringRes);
              etPhoneNumber.setHint(hintRes);
    }





    /**
     * True when haspassword is null or "0"; "1" or any other value counts as already having a
     * password.
     */
    private boolean showLastLoginPlatform() {
        return userInfo.getHaspassword() == null || userInfo.getHaspassword().equals("0");
    }

    @Override
    @OnClick({R.id.iv_next_step, R.id.iv_visible_password})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_next_step:
                if (ClickThrottle.isRapidTapFor(R.id.iv_next_step)) {
                    return;
                }
                String newPassword = etPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(newPassword)) {
                    showToast(showLastLoginPlatform() ? R.string.please_input_password : R.string.please_input_new_password);
                    return;
                }

                // Rejects a display length under 6 or over 16, and blank input. For example, a
                // display length of 5 or 17 shows password_role, while 6 through 16 with non-blank
                // text goes on to the request.
                if (StringUtils2.getDisplayLength(newPassword) < 6 || StringUtils2.getDisplayLength(newPassword) > 16 || StringUtils2.isBlank(newPassword)) {
                    showToast(R.string.password_role);
                    return;
                }

                // Sends the field text again rather than reusing newPassword; presenter is not
                // null-checked on this path.
                presenter.resetPassword(phoneNumber, etPhoneNumber.getText().toString());

                break;
            case R.id.iv_visible_password:
                if (ClickThrottle.isRapidTapFor(R.id.iv_visible_password)) {
                    return;
                }

                if (passwordVisible) {
                    etPhoneNumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivVisiblePassword.setImageResource(R.drawable.user_auth_eyes_on);
                } else {
                    etPhoneNumber.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivVisiblePassword.setImageResource(R.drawable.user_auth_eyes_off);
                }
                // Moves the cursor back to the end after the transformation method changes.
                if (etPhoneNumber.getText() != null)
                    etPhoneNumber.setSelection(etPhoneNumber.getText().length());
                passwordVisible = !passwordVisible;
                break;
        }
    }


    @Override
    public void onResetPassResult(String result) {
        super.onResetPassResult(result);

        if (!StringUtils.isEmpty(result)) {
            // This local userInfo is separate from the field. The message chosen below reads the
            // field loaded in initData, so it reflects the state before this reset: a set-success
            // message when there was no password, a change-success message otherwise.
            UserInfo userInfo = UserManager.getUserInfo();
            userInfo.setHaspassword("1");
            UserManager.saveUserInfo(userInfo);
            Intent event = new Intent("ACTION_EVENT_BUS_USER_CHANGE_PASSWORD");
            int resourceId = showLastLoginPlatform() ? R.string.password_setting_success : R.string.password_change_success;
            // The "hasPassword" extra carries a string resource id, not a flag.
            event.putExtra("hasPassword", resourceId);
          EventBus.getDefault().post(event);
            // Returns to BindingAccountFragment; false leaves that fragment itself on the stack.
            popTo(BindingAccountFragment.class, false);
        } else {
            showToast(R.string.password_change_failure);
        }
    }
}
