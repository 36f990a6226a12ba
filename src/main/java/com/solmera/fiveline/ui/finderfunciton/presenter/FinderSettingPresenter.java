/*
 * Loads the finder label list and submits a chosen label, both through RequestHelper with this
 * presenter as the callback. onDataLoaded then routes each reply by its request tag to the
 * matching view method. The two requests keep no state in the presenter, so they can be issued in
 * any order.
 */
package com.solmera.fiveline.ui.finderfunciton.presenter;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.consult.CompatOperate;
import com.solmera.fiveline.model.finder.FinderSettingResponse;
import com.solmera.fiveline.ui.finderfunciton.view.FinderSettingView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinderSettingPresenter extends BasePresenter<FinderSettingView> {

    public FinderSettingPresenter(FinderSettingView view) {
        super(view);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse result) {
        // Tags other than the two label requests are ignored, and a failed result or null data
        // leaves the view untouched.
        switch (tag) {
            case HTTPHelperTag_Finder_Setting_ShowLabel: {
                if (isSuccess(result)) {
                    // Raw cast, so the element type is not checked here before the list reaches
                    // showSettingItems.
                    List itemList = (List) result.getData();
                    if (itemList == null) {
                        return;
                    }
                    getView().showSettingItems(itemList);
                }
                break;
            }
            case HTTPHelperTag_Finder_Setting_SetLabel: {
                if (isSuccess(result)) {
                    CompatOperate response = (CompatOperate) result.getData();
                    if (response == null) {
                        return;
                    }
                    // Forwards the server's ret code unchanged, and the view decides what each
                    // value means.
                    getView().onLabelSaved(response.getRet());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 提交所选标签
     */
    public void logoutAndShowLogin(String type) {
        Map<String, Object> param = new HashMap<>();
        // The action type is fixed at 2 on every call, so the caller only chooses class_id.
        int actionType = 2;
        param.put("type", actionType);
        // For example, passing "3" sends {type=2, class_id="3"}, and the reply comes back tagged
        // SetLabel.
        param.put("class_id", type);
        new RequestHelper()
                .execute(
                        param,
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Setting_SetLabel,
                        CompatOperate.class,
                        this);
    }

    /**
     * 获取标签列表
     */
    public void logoutAndShowOffline() {
        // With an empty map the list is requested without parameters, and its reply arrives tagged
        // ShowLabel.
        Map<String, Object> param = new HashMap<>();
        new RequestHelper()
                .execute(param,
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Setting_ShowLabel,
                        FinderSettingResponse.class,
                        this);
    }
}
