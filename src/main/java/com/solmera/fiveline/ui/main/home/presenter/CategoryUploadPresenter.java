/*
 * Sends the user's category selection to the server under the category-upload tag. The result is
 * received by this presenter but ignored, so no view is updated.
 */
package com.solmera.fiveline.ui.main.home.presenter;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class CategoryUploadPresenter extends BasePresenter<BaseView> {

    public CategoryUploadPresenter(BaseView mView) {
        super(mView);
    }

    /**
     * The string is sent as is under the "userCategory" key, and this presenter is passed as the
     * callback.
     */
    public void logoutAndShowLogin(String  categoryStr) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userCategory", categoryStr);
        new RequestHelper().execute(paramsMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_upload_categoryList, BaseApiResponse.class, this);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        // The upload response is deliberately not used: both cases fall through without touching
        // the view.
        switch (tag){
            case HTTPHelperTag_upload_categoryList:
                break;
            default:
                break;
        }
    }
}
