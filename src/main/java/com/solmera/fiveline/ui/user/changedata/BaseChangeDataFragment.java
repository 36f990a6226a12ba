/*
 * Base for profile-editing fragments: it implements ChangeUserInfoView with empty callbacks, so
 * subclasses override only the results they need. initData reads the saved user info, sets the
 * right title to the save label and creates the presenter. onDestroyView detaches that presenter
 * and hides the soft keyboard. Load failures are shown as a toast.
 */
package com.solmera.fiveline.ui.user.changedata;

import com.blankj.utilcode.util.KeyboardUtils;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseBackFragment;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.ui.user.changedata.presenter.ChangeUserInfoPresenter;
import com.solmera.fiveline.ui.user.changedata.view.ChangeUserInfoView;
import com.solmera.fiveline.util.UserManager;

public abstract class BaseChangeDataFragment extends BaseBackFragment implements
        ChangeUserInfoView {

    /**
     * Created in initData and detached in onDestroyView; null until initData runs, hence the null
     * check there.
     */
    protected ChangeUserInfoPresenter presenter;
    /**
     * Read from UserManager in initData.
     */
    protected UserInfo userInfo;

    @Override
    public void initData() {
        userInfo = UserManager.getUserInfo();
        rightTitle.setText(getString(R.string.save));
        presenter = new ChangeUserInfoPresenter(this);

    }


    @Override
    public void showError(int errorNo, String msg) {
    }

    @Override
    public void onLogoutResult(String oldToken) {
    }



    @Override
    public void onThirdBound(String ret) {
    }

    @Override
    public void onThirdUnbound(String ret) {
    }

    @Override
    public void onNicknameChanged(String ret) {
    }

    @Override
    public void onSexChanged(String ret) {
    }

    @Override
    public void onSignatureChanged(String ret) {
    }

    @Override
    public void onAddressChanged(String ret) {
    }

    @Override
    public void onAvatarChanged(String ret) {

    }

    @Override
    public void loadDataFail(String if_sLogin) {
        showToast2(if_sLogin);
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void onGenVerifyCodeSuccess(String state) {
    }

    /**
     * 成功读取短信验证码
     */
    @Override
    public void onCheckVerifyCodeSuccess(String verifyCode) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
        }
        // Hides the keyboard only when it is showing, so leaving the form does not leave it open.
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput(activity);
        }


    }
}
