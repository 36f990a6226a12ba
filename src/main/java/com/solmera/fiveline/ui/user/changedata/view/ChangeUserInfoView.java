/*
 * Callbacks the profile-edit presenter calls after a successful response. Each one receives the
 * ret string, except avatar, which gets the avatar value, and logout, which gets the message text.
 */
package com.solmera.fiveline.ui.user.changedata.view;

import com.solmera.fiveline.base.mvp.NetworkErrorView;
import com.solmera.fiveline.ui.user.auth.view.VerifyCodeView;

public interface ChangeUserInfoView extends NetworkErrorView, VerifyCodeView {

    void onNicknameChanged(String data);

    void onSexChanged(String data);

    void onSignatureChanged(String data);

    void onAddressChanged(String data);

    void onThirdBound(String data);

    void onThirdUnbound(String data);

    void onAvatarChanged(String data);

    void onLogoutResult(String data);
}
