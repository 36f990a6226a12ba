/*
 * Callbacks through which loaded wallet detail responses reach the screen. WBDetailFragment
 * implements both of them.
 */
package com.solmera.fiveline.ui.walletfunction.wb.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.wallet.HBDetailResponse;
import com.solmera.fiveline.model.wallet.WBDetailResponse;

public interface WBDetailView extends BaseView {
    void onHBDetailLoaded(HBDetailResponse hbDetailResponse);

    void onWBDetailLoaded(WBDetailResponse detailResponse);
}
