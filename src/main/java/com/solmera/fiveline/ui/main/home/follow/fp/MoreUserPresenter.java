/*
 * Pages through more users from two sources: loadMoreUsers requests general users and
 * loadMoreMediaUsers requests media users filtered by a keyword. Both responses parse into
 * HotUserResponse, and onLoadDataSuccess uses the request tag to pick which list goes to the same
 * view method: getList for general users, getMedia_users for media users. A detached view or null
 * data drops the result.
 */
package com.solmera.fiveline.ui.main.home.follow.fp;

import android.support.annotation.NonNull;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.user.HotUserResponse;
import com.solmera.fiveline.ui.main.home.follow.fv.MoreUserView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RxRequest;

import java.util.HashMap;
import java.util.Map;

public class MoreUserPresenter extends BasePresenter<MoreUserView> {
    public MoreUserPresenter(@NonNull MoreUserView mvpView) {
        super(mvpView);
    }

    @Override
    public void onLoadDataSuccess(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag){
            case HTTPHelperTag_More_Users:
                if (isViewAttached(response)){
                    HotUserResponse data = (HotUserResponse) response.getData();
                    if (data != null)getMvpView().showMoreUser(data.getList());
                }
                break;
            case HTTPHelperTag_More_Media_Users:
                if (isViewAttached(response)){
                    HotUserResponse data = (HotUserResponse) response.getData();
                    // Same view method as the general-user branch, so the view cannot tell which
                    // source the list came from.
                    if (data != null)getMvpView().showMoreUser(data.getMedia_users());
                }
                break;
            default:
                break;
        }
    }

    public void loadMoreUsers(int page){
        Map<String,Object> params = new HashMap<>();
        params.put("page",page);
        // Page size is fixed at 10 for both loaders; callers control only page and, for media
        // users, keyword.
        params.put("pageSize",10);
        new RxRequest<HotUserResponse>().doRequestData(params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_More_Users,HotUserResponse.class,this);
    }

    public void loadMoreMediaUsers(String keyword,int page){
        Map<String,Object> params = new HashMap<>();
        params.put("keyword",keyword);
        params.put("page",page);
        params.put("pageSize",10);
        new RxRequest<HotUserResponse>().doRequestData(params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_More_Media_Users,HotUserResponse.class,this);
    }
}
