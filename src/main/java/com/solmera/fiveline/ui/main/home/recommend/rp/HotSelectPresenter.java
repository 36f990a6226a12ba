/*
 * Requests the hot-select list one page at a time and delivers it to HotSelectView.
 * getHotSelectList sends the page and a fixed pageSize of 10 through RxRequest with the HotSelect
 * tag and this presenter as callback; the response comes back through onLoadDataSuccess, which
 * hands the list to the view or, when the data is null, reports a failure instead.
 */
package com.solmera.fiveline.ui.main.home.recommend.rp;

import android.support.annotation.NonNull;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.res.HotSelectList;
import com.solmera.fiveline.ui.main.home.recommend.rv.HotSelectView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RxRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 热门精选
 */

public class HotSelectPresenter extends BasePresenter<HotSelectView> {

    public HotSelectPresenter(@NonNull HotSelectView hotSelectView) {
        super(hotSelectView);
    }

    @Override
    public void onLoadDataSuccess(InterfaceConfig.HttpHelperTag httpHelperTag, BaseApiResponse baseApiResponse) {
        // Only the HotSelect tag is handled; any other tag is ignored.
        switch (httpHelperTag){
            case HTTPHelperTag_HotSelect :
                HotSelectList hotSelectList = (HotSelectList) baseApiResponse.getData();
                if (hotSelectList != null) {
                    getMvpView().getHotSelectList(hotSelectList.getList());
                }else {
                    loadDataFail("数据异常");
                }
                break;
        }
    }

    public void getHotSelectList(int page) {
        Map<String,Object> params = new HashMap<>();
        params.put("page",page);
        params.put("pageSize", 10);
        RxRequest<HotSelectList> request = new RxRequest<>();
        request.doRequestData(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_HotSelect,HotSelectList.class,this);

    }
}
