/*
 * Withdrawal list view that shows a list error, hides loading, or shows empty.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.view;

import com.solmera.fiveline.base.mvp.BaseView;

public interface WithdrawListView extends BaseView {
    void showListError(String error);

    void hideLoading();

    void showEmpty();
}
