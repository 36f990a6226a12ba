/*
 * View contract for the withdrawal info screen: it receives loaded info, a confirm prompt, empty
 * or failing account states, account errors and a captcha image.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.view;

import com.solmera.fiveline.model.wallet.WithdrawInfo;
import com.solmera.fiveline.ui.user.auth.view.VerifyCodeView;

public interface WithdrawInfoView extends VerifyCodeView {
    void showWithdrawInfo(WithdrawInfo response);

    void showConfirm(String string, Integer cancel);

    void showAccountEmpty();

    void showWithdrawFail();

    void showAccountError(String message);

    void showCaptcha(String image);
}
