/*
 * View callback that receives one parsed page of follow data from FollowUserPresenter.
 */
package com.solmera.fiveline.ui.main.home.follow.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.res.FollowDataResponse;

public interface FollowDataView extends BaseView {
    void showFollowData(FollowDataResponse articlesBean);
}
