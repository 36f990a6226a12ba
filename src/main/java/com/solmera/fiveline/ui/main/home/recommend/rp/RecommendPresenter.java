/*
 * Loads home-page data and the wallet amount for the recommend screen. Both request methods use
 * RxRequestCallback with this presenter as callback, and the three-argument onLoadDataSuccess
 * routes results by tag: home data goes to RecommendView, while the wallet amount is wrapped in an
 * Intent and posted on the default EventBus for any subscriber. A null response or null data is
 * dropped without notifying anyone.
 */
package com.solmera.fiveline.ui.main.home.recommend.rp;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.res.HomeDataResponse;
import com.solmera.fiveline.model.wallet.WalletAmountData;
import com.solmera.fiveline.ui.main.home.recommend.rv.RecommendView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RxRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页数据源
 */

public class RecommendPresenter extends BasePresenter<RecommendView> {

    public RecommendPresenter(@NonNull RecommendView recommendView) {
        super(recommendView);
    }

    /**
     * 获取首页数据
     */
    public void getRecommendDataList(int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        RxRequestCallback request = new RxRequestCallback();
        request.doRequestData(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_HOME_PAGE, HomeDataResponse.class, this);
    }

    /**
     * 钱包金额数据
     */
    public void walletGetAmount() {
        RxRequestCallback request = new RxRequestCallback();
        // The wallet amount needs no parameters, so null is passed instead of a map.
        request.doRequestData(null, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_WalletGetAmount, WalletAmountData.class, this);
    }

    /**
     * Left empty; both tags are handled only in the overload that also receives the request
     * parameters.
     */
    @Override
    public void onLoadDataSuccess(InterfaceConfig.HttpHelperTag httpHelperTag, BaseApiResponse baseApiResponse) {

    }

    @Override
    public void onLoadDataSuccess(InterfaceConfig.HttpHelperTag httpHelperTag, BaseApiResponse baseApiResponse, Map<String, Object> paramsRequest) {
        switch (httpHelperTag) {
            case HTTPHelperTag_HOME_PAGE://获取首页数据
                if (baseApiResponse != null && baseApiResponse.getData() != null) {
                    getMvpView().getRecommendDataList((HomeDataResponse) baseApiResponse.getData());
                }
                break;
            case HTTPHelperTag_User_WalletGetAmount://钱包金额数据
                if (baseApiResponse != null && baseApiResponse.getData() != null) {
                    // Subscribers must match this action string and read the WalletAmountData from
                    // the money extra.
                    Intent intent = new Intent("action_event_bus_remove_finder_mark");
                    intent.putExtra("money", (WalletAmountData) baseApiResponse.getData());
                    EventBus.getDefault().post(intent);
                }
                break;
        }
    }
}
