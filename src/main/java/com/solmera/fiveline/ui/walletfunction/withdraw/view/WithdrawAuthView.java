/*
 * Screen callbacks for withdrawal authorization: success hands over an auth token, failure an
 * error message.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.view;

import com.solmera.fiveline.ui.user.auth.view.VerifyCodeView;

public interface WithdrawAuthView extends VerifyCodeView {

    void showAuthSuccess(String authToken);

    void showAuthError(String error);
}
