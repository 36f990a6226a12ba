/*
 * A callback that passes a loaded rank response to the view that implements it.
 */
package com.solmera.fiveline.ui.walletfunction.wb.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.wallet.WBRankResponse;

public interface WBRankView extends BaseView {
    void onWBRankLoaded(WBRankResponse wbRankResponse);
}
