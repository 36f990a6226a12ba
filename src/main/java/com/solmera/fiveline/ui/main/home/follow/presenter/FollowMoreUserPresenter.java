/*
 * Requests pages of users from the backend, ten per page, either as a plain list or as a keyword
 * search over media users, and hands the resulting user list to the HotUserView. Both requests go
 * through LegacyRequestHelper with this presenter as the callback. onDataLoaded routes each result
 * by its request tag: the plain list reads getList and the search reads getMedia_users from the
 * same HotUserResponse type.
 */
package com.solmera.fiveline.ui.main.home.follow.presenter;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.user.HotUserResponse;
import com.solmera.fiveline.ui.main.home.follow.view.HotUserView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.LegacyRequestHelper;

import java.util.HashMap;
import java.util.Map;

public class FollowMoreUserPresenter extends BasePresenter<HotUserView>{

    public FollowMoreUserPresenter(HotUserView view) {
        super(view);
    }

    public void loadHotUsers(int page) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("page", page);
        requestParams.put("pageSize", 10);
        new LegacyRequestHelper<HotUserResponse>().execute(requestParams, InterfaceConfig.HttpHelperTag.HTTPHelperTag_More_Users, HotUserResponse.class, this);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag httpHelperTag, BaseApiResponse baseApiResponse) {
        switch (httpHelperTag) {
            case HTTPHelperTag_More_Users:
                // On a failed response or null data the view is not called, so it gets no
                // empty-list signal.
                if (isSuccess(baseApiResponse)) {
                    HotUserResponse data = (HotUserResponse) baseApiResponse.getData();
                    if (data != null) getView().showUsers(data.getList());
                }
                break;
            case HTTPHelperTag_More_Media_Users:
                if (isSuccess(baseApiResponse)) {
                    HotUserResponse data = (HotUserResponse) baseApiResponse.getData();
                    if (data != null) getView().showUsers(data.getMedia_users());
                }
                break;
        }
    }

    /**
     * Uses the same fixed page size of 10 as loadHotUsers, and the keyword is sent as given.
     */
    public void searchMediaUsers(String keyword, int page) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("keyword", keyword);
        requestParams.put("page", page);
        requestParams.put("pageSize", 10);
        new LegacyRequestHelper<HotUserResponse>().execute(requestParams, InterfaceConfig.HttpHelperTag.HTTPHelperTag_More_Media_Users, HotUserResponse.class, this);
    }
}
