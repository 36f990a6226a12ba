/*
 * Fetches pages of followed users or of fans for a uid and passes successful results to the
 * attached UserFollowView. Both request methods send the same current_uid, page and size
 * parameters and differ only in the request tag. onDataLoaded uses that tag to choose between
 * showFollowList and showFansList.
 */
package com.solmera.fiveline.ui.user.follow.presenter;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.follow.UserFollowResponse;
import com.solmera.fiveline.ui.user.follow.view.UserFollowView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RequestHelper;

import java.util.HashMap;

public class UserFollowPresenter extends BasePresenter<UserFollowView> {

    public UserFollowPresenter(UserFollowView view) {
        super(view);
    }

    public void requestFollowList(int uid, int page, int size) {
        // Each request uses a new RequestHelper with this presenter as listener, so responses come
        // back through onDataLoaded.
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("current_uid", uid);
        params.put("page", page);
        params.put("size", size);
        new RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_UserInfo_Concerned, UserFollowResponse.class, this);
    }

    @Override
    public void onDataLoaded( InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        UserFollowResponse data;
        switch (tag) {
            case HTTPHelperTag_UserInfo_Concerned:
                // If the response fails or its data is null, the view receives no callback for
                // that page.
                if (isSuccess(response)) {
                    data = (UserFollowResponse) response.getData();
                    if (data == null) return;
                    getView().showFollowList(data.getList());
                }
                break;
            case HTTPHelperTag_UserInfo_Fans:
                if (isSuccess(response)) {
                    data = (UserFollowResponse) response.getData();
                    if (data == null) return;
                    getView().showFansList(data.getList());
                }
                break;
        }
    }

    public void requestFanList(int uid, int page, int size) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("current_uid", uid);
        params.put("page", page);
        params.put("size", size);
        new RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_UserInfo_Fans, UserFollowResponse.class, this);
    }
}
