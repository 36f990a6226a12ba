/*
 * View contract that receives a submit result as status, title and code.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.view;

import com.solmera.fiveline.base.mvp.BaseView;

public interface WithdrawSubmitView extends BaseView {
    void showSubmitResult(String status,String title, String code);
}
