/*
 * Loads and saves finder label settings: showLabels sends a request with no parameters and
 * setLabels sends the chosen class id with type 2, both through RxRequest with this presenter as
 * the callback. Responses come back to onLoadDataSuccess, which uses the request tag to decide how
 * to cast the data and which view method to call. Each branch needs the view still attached and
 * the data non-null, so a detached view or empty payload is dropped without notice.
 */
package com.solmera.fiveline.ui.finderfunciton.fp;

import android.support.annotation.NonNull;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.consult.CompatOperate;
import com.solmera.fiveline.model.finder.FinderSettingResponse;
import com.solmera.fiveline.ui.finderfunciton.fv.FinderSettingView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RxRequest;

import java.util.HashMap;
import java.util.List;

public class FinderSettingPresenter extends BasePresenter<FinderSettingView> {
    public FinderSettingPresenter(@NonNull FinderSettingView mvpView) {
        super(mvpView);
    }

    @Override
    public void onLoadDataSuccess(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag){
            case HTTPHelperTag_Finder_Setting_ShowLabel:
                if (isViewAttached(response)){
                    List<FinderSettingResponse.ClassesBean> result = (List<FinderSettingResponse.ClassesBean>) response.getData();
                    if (result != null)getMvpView().showLabels(result);
                }
                break;
            case HTTPHelperTag_Finder_Setting_SetLabel:
                if (isViewAttached(response)){
                    // The ret value from the save result is forwarded as is; the view decides what
                    // it means.
                    CompatOperate data = (CompatOperate) response.getData();
                    if (data != null) getMvpView().setLabels(data.getRet());
                }
                break;
            default:
                break;
        }
    }

    public void showLabels(){
        HashMap<String,Object> params = new HashMap<>();
        new RxRequest<FinderSettingResponse>().doRequestData(params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Setting_ShowLabel,
                FinderSettingResponse.class,
                this);
    }

    public void setLabels(String label){
        HashMap<String,Object> params = new HashMap<>();
        // type is fixed at 2 for every save; the label string goes into class_id unchanged.
        params.put("type",2);
        params.put("class_id",label);
        new RxRequest<CompatOperate>().doRequestData(params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Setting_SetLabel,
                CompatOperate.class,
                this);
    }
}
