/*
 * Callbacks for the wallet screen: wallet and total data, profit and order outcomes as messages or
 * as error code plus message, a toast, and a request to reload its data.
 */
package com.solmera.fiveline.ui.main.wallet.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.wallet.WalletInfoResponse;
import com.solmera.fiveline.model.wallet.WalletTotalInfo;

public interface WalletView extends BaseView {

    void showProfitError(int errorCode, String errorMessage);

    void showWalletInfo(WalletInfoResponse walletInfo);

    void showTotalInfo(WalletTotalInfo info);

    void showOrderError(int errorCode, String errorMessage);

    void showProfitResult(String msg);

    void showOrderResult(String msg);

    void showToast(String msg);

    void refreshData();
}
