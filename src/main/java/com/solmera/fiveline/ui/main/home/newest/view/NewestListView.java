/*
 * Declares the view callback through which a presenter hands over a loaded list of information
 * items for display.
 */
package com.solmera.fiveline.ui.main.home.newest.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.information.InformationInfo;

import java.util.List;

/**
 * @Description 最新列表view
 */
public interface NewestListView extends BaseView {

    void showInformation(List<? extends InformationInfo> data);
}
