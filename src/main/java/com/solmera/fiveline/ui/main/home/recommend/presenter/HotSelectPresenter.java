/*
 * Loads pages of the hot selection list through LegacyRequestHelper and passes each page's items
 * to the HotSelectView, reporting a failure when the reply carries no list.
 */
package com.solmera.fiveline.ui.main.home.recommend.presenter;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.res.HotSelectList;
import com.solmera.fiveline.ui.main.home.recommend.view.HotSelectView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.LegacyRequestHelper;

import java.util.HashMap;
import java.util.Map;

public class HotSelectPresenter extends BasePresenter<HotSelectView> {

  public HotSelectPresenter(HotSelectView view) {
    super(view);
  }

  public void loadHotSelect(int page) {
    Map<String, Object> params = new HashMap<>();
    params.put("page", page);
    // Page size is fixed at 10; callers choose only the page number.
    params.put("pageSize", 10);
    new LegacyRequestHelper<HotSelectList>()
        .execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_HotSelect, HotSelectList.class,
            this);
  }

  @Override
  public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
    switch (tag) {
      case HTTPHelperTag_HotSelect:
        HotSelectList hotSelectList = (HotSelectList) data.getData();
        // A null payload is reported through failWithMessage instead of showing an empty list.
        if (null != hotSelectList) {
          getView().showHotSelectList(hotSelectList.getList());
        } else {
          failWithMessage("数据异常");
        }
        break;
      default:
        break;
    }
  }
}
