/*
 * Sends feedback requests and routes their replies to a FeedbackView. uploadImage and
 * submitFeedback each build a parameter map and pass it to a new RequestHelper, together with a
 * request tag, a response class and this presenter. Replies come back through onDataLoaded, which
 * picks its handling by tag and casts the data to the class requested for that tag. It notifies
 * the view only when the response counts as a success and carries data.
 */
package com.solmera.fiveline.ui.setting.presenter;

import com.blankj.utilcode.util.AppUtils;
import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.feedback.SrcResponse;
import com.solmera.fiveline.model.user.CodeResponse;
import com.solmera.fiveline.ui.setting.view.FeedbackView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.LegacyRequestHelper;
import com.solmera.fiveline.znet.request.RequestHelper;

import java.io.File;
import java.util.HashMap;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        // Tags other than these two fall through with no action; a failed response or null data
        // also leaves the view uncalled.
        switch (tag) {
            case HTTPHelperTag_User_Feedback_UploadImage:
                if (isSuccess(response)) {
                    // This cast relies on uploadImage passing SrcResponse.class to execute for
                    // this tag; passing a different class there would fail here.
                    SrcResponse src = (SrcResponse) response.getData();
                    if (src != null) {
                        getView().onImageUploaded(src.getSrc());
                    }
                }
                break;
            case HTTPHelperTag_User_Feedback_Index:
                if (isSuccess(response)) {
                    CodeResponse code = (CodeResponse) response.getData();
                    if (code != null) {
                        getView().onFeedbackSubmitted(code.getRet());
                    }
                }
                break;
        }
    }

    public void uploadImage(File file) {
        HashMap<String, Object> params = new HashMap<>(16);
        // The File object itself goes into the map under "files".
        params.put("files", file);
        RequestHelper helper = new RequestHelper();
        helper.execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Feedback_UploadImage, SrcResponse.class, this);
    }

    public void submitFeedback(String content, String images) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("content", content);
        // images is put as a single String under the key imgs[].
        params.put("imgs[]", images);
        params.put("_appver", AppUtils.getAppVersionName());
        RequestHelper helper = new RequestHelper();
        helper.execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Feedback_Index, CodeResponse.class, this);
    }
}
