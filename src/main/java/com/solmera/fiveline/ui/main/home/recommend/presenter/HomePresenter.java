/*
 * Fetches home page data and the wallet amount through RequestHelper and hands each result to the
 * HomeView. Both requests report back to this presenter, which routes replies by request tag in
 * onDataLoaded. Errors go to the base presenter's handling first; a home page error with the
 * signed-in-elsewhere code triggers a reload of the first page.
 */
package com.solmera.fiveline.ui.main.home.recommend.presenter;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.res.HomeDataResponse;
import com.solmera.fiveline.model.wallet.WalletAmountData;
import com.solmera.fiveline.ui.main.home.recommend.view.HomeView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeView> {

  public HomePresenter(HomeView view) {
    super(view);
  }

  /**
   * page and size go out as the "page" and "pageSize" parameters; the reply arrives asynchronously
   * in onDataLoaded under the HOME_PAGE tag.
   */
  public void loadHomeData(int page, int size) {
    Map<String, Object> params = new HashMap<>();
    params.put("page", page);
    params.put("pageSize", size);

    new RequestHelper()
        .execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_HOME_PAGE, HomeDataResponse.class, this);
  }

  @Override
  public void handleError(InterfaceConfig.HttpHelperTag tag, int code,
      Map<String, Object> params, String errMsg) {
    super.handleError(tag, code, params, errMsg);
    if (tag == InterfaceConfig.HttpHelperTag.HTTPHelperTag_HOME_PAGE) {
      // The retry always requests page 1 with 10 items, whatever page had failed.
      if (code == CODE_SIGNED_IN_ELSEWHERE) {
        loadHomeData(1, 10);
      }
    }
  }

  @Override
  public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
    switch (tag) {
      case HTTPHelperTag_HOME_PAGE://获取首页數據
        // A null response or null payload is skipped, so the view gets no call at all.
        if(null != data && null != data.getData()){
          getView().showHomeData((HomeDataResponse) data.getData());
        }
        break;
      case HTTPHelperTag_User_WalletGetAmount:
        if(null != data && null != data.getData()){
          getView().showWalletAmount((WalletAmountData) data.getData());
        }
        break;
      default:
        break;
    }
  }

  /**
   * Sends only a wallet amount request, with no parameters; its reply is routed to
   * showWalletAmount.
   */
  public void logoutAndShowOffline() {
    new RequestHelper()
        .execute(null, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_WalletGetAmount, WalletAmountData.class, this);
  }
}
