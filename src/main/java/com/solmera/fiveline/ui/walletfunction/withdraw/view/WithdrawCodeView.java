/*
 * Verify-code view that can also show a withdrawal code error.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.view;

import com.solmera.fiveline.ui.user.auth.view.VerifyCodeView;

public interface WithdrawCodeView extends VerifyCodeView {

    void showCodeError(String message);

}
