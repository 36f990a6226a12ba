/*
 * Issues favourites requests and routes their results back to the view. loadCollectList and
 * cancelStar each build a parameter map and pass it, with a tag, to LegacyRequestHelper, using
 * this presenter as the callback. handleResponse switches on that tag. A successful list response
 * is passed to showCollects. A successful cancel posts an EventBus Intent carrying the sent ids
 * and then calls removeCollect with the returned value.
 */
package com.solmera.fiveline.ui.collect.presenter;

import android.content.Intent;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.collect.CollectResponse;
import com.solmera.fiveline.model.consult.CompatOperate;
import com.solmera.fiveline.ui.collect.view.CollectListView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.LegacyRequestHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CollectPresenter extends BasePresenter<CollectListView> {

    public CollectPresenter(CollectListView view) {
        super(view);
    }

    /**
     * 请求数据
     * */
    public void loadCollectList(int page, int pageSize) {
        // 16 is only the map's initial capacity.
        Map<String, Object> request = new HashMap<>(16);
        request.put("page", page);
        request.put("pageSize", pageSize);
        // The tag given here is what handleResponse switches on to recognise the list result.
        new LegacyRequestHelper<CollectResponse>().execute(request, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Collection_GetList,
                CollectResponse.class, this);
    }

    /***
     *  数据获取完毕后统一接口
     * */
    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {}

    /**
     * 在请求某个接口后对返回结果的统一处理
     */
    @Override
    public void handleResponse(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response, Map<String, Object> request) {
        // The base class handles the response first, then the tag-specific work runs.
        super.handleResponse(tag, response, request);
        switch (tag) {
            case HTTPHelperTag_User_Collection_GetList:
                // Failed or null-data responses leave the view unchanged.
                if (isSuccess(response)) {
                    CollectResponse collectResponse = (CollectResponse)response.getData();
                    if (collectResponse != null) {
                        getView().showCollects(collectResponse.getList());
                    }
                }
                break;
            case HTTPHelperTag_Consult_Star_Cancel:
                if (isSuccess(response)) {
                    CompatOperate compatOperate = (CompatOperate)response.getData();
                    if (compatOperate != null) {
                        Intent intent = new Intent("ACTION_EVENT_BUS_CONSULT_OPERATE");
                        // Reads back the ids string from the request map cancelStar built;
                        // String.valueOf turns a missing entry into "null".
                        intent.putExtra("consult_id", String.valueOf(request.get("ids[]")));
                        intent.putExtra("consult_operate", 4);
                        EventBus.getDefault().post(intent);
                        // Runs after the broadcast, passing the server's ret value to the view.
                        getView().removeCollect(compatOperate.getRet());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 取消收藏
     * */
    public void cancelStar(String ids, int allFlag) {
        Map<String, Object> request = new HashMap<>(16);
        // Sent as given, under the "ids[]" key that the cancel response handler reads back.
        request.put("ids[]", ids);
        request.put("all_flag", allFlag);
        new LegacyRequestHelper<CompatOperate>().execute(request, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star_Cancel,
                CompatOperate.class, this);
    }
}
