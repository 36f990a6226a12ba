/*
 * View contract that receives one withdrawal record response to display.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.wallet.WithdrawRecordResponse;

public interface WithdrawRecordView extends BaseView {
    void showRecords(WithdrawRecordResponse response);
}
