/*
 * Screen contract that receives either the contribution info response or a failure carrying a
 * status code and a message.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.contribution.ContributionInfoResponse;

public interface ContributionInfoView extends BaseView {
    void showContributionInfo(ContributionInfoResponse result);

    void showFailure(int statusCode, String message);
}
