/*
 * Callback the view implements to receive the list of hot selected items once loaded.
 */
package com.solmera.fiveline.ui.main.home.recommend.rv;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.res.HotSelect;

import java.util.List;

/***
 * 热点精选
 */
public interface HotSelectView extends BaseView {
    void getHotSelectList(List<HotSelect> data);
}
