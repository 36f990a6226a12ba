/*
 * Sends message center requests and routes their replies to the view. requestMessageList and
 * markAsRead each send a parameter map with their own HttpHelperTag and this presenter as
 * callback. onDataLoaded tells the replies apart by tag, passing the list to showMessageList and
 * the ret value to showReadResult. A failed reply or null data reaches neither view method.
 */
package com.solmera.fiveline.ui.message.presenter;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.message.MessageCenterResponse;
import com.solmera.fiveline.model.message.ReadResponse;
import com.solmera.fiveline.ui.message.contract.MessageCenterView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.LegacyRequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心Presenter
 */

public class MessageCenterPresenter extends BasePresenter<MessageCenterView> {
    public MessageCenterPresenter(MessageCenterView view) {
        super(view);
    }

    /**
     * @param msgType 消息类型
     * @param page    分页页
     */
    public void requestMessageList(int msgType, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>(16);
        // Keys here are camelCase ("msgType", "pageSize"), while markAsRead sends "msgtype" in
        // lower case, so each must match its own endpoint.
        params.put("msgType", msgType);
        params.put("page", page);
        params.put("pageSize", pageSize);
        new LegacyRequestHelper<MessageCenterResponse>()
                .execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Message_GetMsgList,
                        MessageCenterResponse.class, this);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case HTTPHelperTag_User_Message_GetMsgList:
                if (isSuccess(response)) {
                    MessageCenterResponse.DataBean data = (MessageCenterResponse.DataBean) response.getData();
                    if (data != null) {
                        // The list is passed on as returned and may be null.
                        getView().showMessageList(data.getList());
                    }
                }
                break;
            case HTTPHelperTag_User_Message_Read: //标记为已读
                if (isSuccess(response)) {
                    ReadResponse data = (ReadResponse) response.getData();
                    if (data != null) {
                        getView().showReadResult(data.getRet());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 标记为已读
     *
     * @param mids     消息ids
     * @param msg_type 消息类型
     * @param all_flag 是否标记全部已读
     */
    public void markAsRead(String mids, int msg_type, int all_flag) {
        Map<String, Object> params = new HashMap<>(16);
        // All ids go in one string under "mids[]". The likes tab calls this with "1", type 2 and
        // all_flag 1.
        params.put("mids[]", mids);
        params.put("msgtype", msg_type);
        params.put("all_flag", all_flag);
        new LegacyRequestHelper<ReadResponse>()
                .execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Message_Read, ReadResponse.class, this);
    }
}
