/*
 * Callback through which the hot selection presenter delivers one page of items.
 */
package com.solmera.fiveline.ui.main.home.recommend.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.res.HotSelect;

import java.util.List;

public interface HotSelectView extends BaseView {

  void showHotSelectList(List<HotSelect> map);

}
