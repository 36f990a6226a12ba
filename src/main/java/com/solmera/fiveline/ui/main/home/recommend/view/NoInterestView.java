/*
 * View callback that receives a list of label strings on success.
 */
package com.solmera.fiveline.ui.main.home.recommend.view;

import com.solmera.fiveline.base.mvp.BaseView;

import java.util.List;

public interface NoInterestView extends BaseView {

  void getNoInterestListSuccess(List<String> label);
}
