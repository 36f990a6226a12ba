/*
 * Loads one system message detail. requestDetail sends the numeric id under "msgid" with the
 * SysMsgDetail tag and this presenter as callback. onDataLoaded passes the reply's detail bean to
 * showSystemMessageDetail only when the reply succeeded and carried data; other tags are ignored.
 */
package com.solmera.fiveline.ui.message.presenter;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.message.SystemMessageDetailResponse;
import com.solmera.fiveline.ui.message.contract.SystemMessageDetailView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.LegacyRequestHelper;

import java.util.HashMap;
import java.util.Map;

public class SystemMessageDetailPresenter extends BasePresenter<SystemMessageDetailView> {

    public SystemMessageDetailPresenter(SystemMessageDetailView view) {
        super(view);
    }

    /**
     * SystemMessageDetailFragment parses its string id to an int before calling here, so a
     * non-numeric id never reaches this method.
     */
    public void requestDetail(int msgId) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("msgid", msgId);
        new LegacyRequestHelper<SystemMessageDetailResponse>()
                .execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Message_SysMsgDetail,
                        SystemMessageDetailResponse.class, this);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case HTTPHelperTag_User_Message_SysMsgDetail:
                if (isSuccess(response)) {
                    SystemMessageDetailResponse data = (SystemMessageDetailResponse) response.getData();
                    if (data != null) {
                        getView().showSystemMessageDetail(data.getDetail());
                    }
                }
                break;
            default:
                break;
        }
    }
}
