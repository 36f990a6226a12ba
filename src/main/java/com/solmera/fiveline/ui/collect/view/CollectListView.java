/*
 * Screen contract for collected items: a presenter passes in the loaded list and asks for one
 * row's removal by position.
 */
package com.solmera.fiveline.ui.collect.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.collect.CollectResponse;

import java.util.List;

public interface CollectListView extends BaseView {

    void showCollects(List<CollectResponse.ListBean> data);

    void removeCollect(int position);
}
