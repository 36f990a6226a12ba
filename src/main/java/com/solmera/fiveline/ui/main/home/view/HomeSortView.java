/*
 * Callbacks through which the sort presenter hands over merged category data or an error text.
 */
package com.solmera.fiveline.ui.main.home.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.sort.SortData;

public interface HomeSortView extends BaseView {
    void showSortData(SortData sortData);

    void showError(String desc);
}
