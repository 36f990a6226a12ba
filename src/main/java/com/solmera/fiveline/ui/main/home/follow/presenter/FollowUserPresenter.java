/*
 * Loads one page of follow data and passes the parsed FollowDataResponse to the FollowDataView.
 * loadFollowUsers sends the request with this presenter as the callback, and onDataLoaded handles
 * only results tagged HTTPHelperTag_UserFollow.
 */
package com.solmera.fiveline.ui.main.home.follow.presenter;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.res.FollowDataResponse;
import com.solmera.fiveline.ui.main.home.follow.view.FollowDataView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class FollowUserPresenter extends BasePresenter<FollowDataView> {

    public FollowUserPresenter(FollowDataView view) {
        super(view);
    }

    /**
     * Unlike FollowMoreUserPresenter, the caller chooses the page size here.
     */
    public void loadFollowUsers(int page, int pageSize) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("page", page);
        requestParams.put("pageSize", pageSize);
        new RequestHelper().execute(requestParams, InterfaceConfig.HttpHelperTag.HTTPHelperTag_UserFollow, FollowDataResponse.class, this);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case HTTPHelperTag_UserFollow:
                // Failed responses and null data are dropped without telling the view, and any
                // other tag falls through the switch unhandled.
                if (isSuccess(response)) {
                    FollowDataResponse data = (FollowDataResponse) response.getData();
                    if (data != null) getView().showFollowData(data);
                }
                break;

        }
    }
}
