/*
 * Contract a screen implements so it can be handed a list of information items to display.
 */
package com.solmera.fiveline.ui.main.video.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.information.InformationInfo;

import java.util.List;

public interface InformationListView extends BaseView {
    void showInformationList(List<InformationInfo> informationList);
}
