/*
 * Password login step. It shows the phone number already entered, reads the password from
 * etPhoneNumber and logs in through the presenter, with a loading dialog that onLoginSuccess
 * dismisses. showError handles two codes: 801 runs a captcha check and retries with its token, and
 * 802 shows the blacklist toast. A non-empty login result is saved as the token, and then
 * presenter.logoutAndShowOffline is called.
 */
package com.solmera.fiveline.ui.user.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.ui.user.auth.view.AuthView;
import com.solmera.fiveline.util.CaptchaHelper;
import com.solmera.fiveline.util.LoadingDialog;
import com.solmera.fiveline.util.UserManager;

public class InputLoginPasswordFragment extends BaseUserAuthFragment implements AuthView {

	@BindView(R.id.tv_phone_number)
	TextView tvPhoneNumber;
	@BindView(R.id.ll_phone_number)
	LinearLayout llPhoneNumber;
	@BindView(R.id.et_phone_number)
	EditText etPhoneNumber;

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.fragment_auth_input_login_password;
	}

	@Override
	public void initData() {
		super.initData();
		// phoneNumber is inherited from the base fragment and must be set before initData runs.
		tvPhoneNumber.setText(this.phoneNumber);
		((BaseActivity) activity).openSoftInput(etPhoneNumber);
	}

	@Override
	public void showError(int errorCode, String errorMsg) {
		super.showError(errorCode, errorMsg);

		// 验证码校验
		if (errorCode == 801) {
			CaptchaHelper.startCaptchaVerify(getActivity(), new CaptchaHelper.CaptchaCallback() {
				@Override
				public void onValidated(String tokenid) {
					String password = etPhoneNumber.getText().toString();
					presenter.loginWithCaptcha(phoneNumber, password, tokenid);
				}

				@Override
				public void onFailed() {
					showToast(R.string.validation_fail);
				}
			});
		}

		// 拉入黑名单
		else if (errorCode == 802) {
			showToast(R.string.you_in_the_blacklist);
		}


	}
	  @Override
	    public void onLoginSuccess(String userInfoDate) {
	        super.onLoginSuccess(userInfoDate);
	        // An empty result counts as a failed login, and the dialog is dismissed on both
	        // branches.
	        if (!StringUtils.isEmpty(userInfoDate)) {
	            showToast2(getString(R.string.login_success));
	            UserManager.saveToken(userInfoDate);
	            presenter.logoutAndShowOffline();
			} else {
	            showToast(getString(R.string.login_failure));
	        }
	        LoadingDialog.dismiss();
	    }

	@Override
	public void loadDataFail(String errorMsg) {
		super.loadDataFail(errorMsg);

	}

	@Override
	@OnClick({ R.id.iv_next_step })
	public void onViewClicked(View view) {
		super.onViewClicked(view);
		switch (view.getId()) {
		case R.id.iv_next_step:
			if (ClickThrottle.isRapidTapFor(R.id.iv_next_step)) {
				return;
			}
			// The dialog is shown before the request starts, and onLoginSuccess dismisses it.
			LoadingDialog.show(activity, R.string.login_loading);
			String password = etPhoneNumber.getText().toString();
			presenter.loginWithPassword(this.phoneNumber, password);
			break;
		default:
			break;
		}
	}
}
