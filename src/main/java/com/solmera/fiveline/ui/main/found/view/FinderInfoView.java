/*
 * Screen contract that receives a FinderInfoResponse to show, alongside BaseView's shared
 * operations.
 */
package com.solmera.fiveline.ui.main.found.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.finder.FinderInfoResponse;

public interface FinderInfoView extends BaseView {
    void showFinderInfo(FinderInfoResponse finderInfoResponse);
}
