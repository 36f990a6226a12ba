/*
 * Callbacks the home presenter uses to deliver home page data and the wallet amount.
 */
package com.solmera.fiveline.ui.main.home.recommend.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.res.HomeDataResponse;
import com.solmera.fiveline.model.wallet.WalletAmountData;

public interface HomeView extends BaseView {

  void showHomeData(HomeDataResponse data);

  void showWalletAmount(WalletAmountData bean);

}
