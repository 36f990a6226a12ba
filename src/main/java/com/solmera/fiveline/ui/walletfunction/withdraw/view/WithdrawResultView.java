/*
 * View contract for the withdrawal result screen, which receives the result response and an advert
 * to show.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.advert.AdvertBean;
import com.solmera.fiveline.model.wallet.WithdrawResultResponse;

/**
 * @description: 显示提现结果页面
 */
public interface WithdrawResultView extends BaseView {
    void showResult(WithdrawResultResponse response);

    void showAdvert(AdvertBean ad);
}
