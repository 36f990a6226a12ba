/*
 * Fetches the recommended-follow feed one page at a time: getRecommendFollowDataList sends page
 * and pageSize under the UserFollow tag with this presenter as callback, and onLoadDataSuccess
 * casts the returned data to FollowDataResponse and hands it to the view. Results arrive only
 * through that success method; a detached view or null data is dropped silently, and any other tag
 * is ignored.
 */
package com.solmera.fiveline.ui.main.home.follow.fp;

import android.support.annotation.NonNull;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.res.FollowDataResponse;
import com.solmera.fiveline.ui.main.home.follow.fv.FollowView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RxRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 关注
 */

public class FollowPresenter extends BasePresenter<FollowView> {

    public FollowPresenter(@NonNull FollowView mvpView) {
        super(mvpView);
    }

    public void getRecommendFollowDataList(int page,int pageSize){
        Map<String, Object> params = new HashMap<>();
        // Both paging values are passed through unchecked, so the caller chooses the page size
        // here.
        params.put("page", page);
        params.put("pageSize", pageSize);
        new RxRequest<FollowDataResponse>().doRequestData(params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_UserFollow, FollowDataResponse.class, this);
    }

    @Override
    public void onLoadDataSuccess(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag){
            case HTTPHelperTag_UserFollow:
                if (isViewAttached(response)){
                    FollowDataResponse followDataResponse = (FollowDataResponse) response.getData();
                    if (followDataResponse != null){
                        getMvpView().getFollowDataSuccess(followDataResponse);
                    }
                }
                break;
            default:
                break;
        }
    }

}
