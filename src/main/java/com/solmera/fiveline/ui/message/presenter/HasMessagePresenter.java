/*
 * Asks the server whether the user has unread messages. requestHasMessage sends an empty request
 * tagged HasMsg with this presenter as callback. onDataLoaded receives the reply and, on success
 * with data, posts it on the default EventBus when the unread total is above zero. In either case
 * it then hands the data to the view's showHasMessage.
 */
package com.solmera.fiveline.ui.message.presenter;

import android.content.Intent;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.message.HasMessageResponse;
import com.solmera.fiveline.ui.message.contract.HasMessageView;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.LegacyRequestHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class HasMessagePresenter extends BasePresenter<HasMessageView> {
    public HasMessagePresenter(HasMessageView view) {
        super(view);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case HTTPHelperTag_User_Message_HasMsg: //是否有消息
                if (isSuccess(response)) {
                    HasMessageResponse data = (HasMessageResponse) response.getData();
                    if (data != null) {
                        // The three counts are parsed with parseIntSafe and summed. For example,
                        // comment "2", like "0" and system "1" give 3, so the event is posted,
                        // while all "0" only updates the view.
                        if ((StringUtils2.parseIntSafe(data.getComment_count()) +
                                StringUtils2.parseIntSafe(data.getLike_count()) +
                                StringUtils2.parseIntSafe(data.getSys_count())) > 0) {
                            //未读消息总数大于0时发送事件
                            Intent intent = new Intent("ACTION_EVENT_BUS_HAS_MESSAGE");
                            // Subscribers receive an Intent whose action is
                            // "ACTION_EVENT_BUS_HAS_MESSAGE" and read the response back from the
                            // "unread_message_object" extra.
                            intent.putExtra("unread_message_object", data);
                            EventBus.getDefault().post(intent);
                        }
                        getView().showHasMessage(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询是否有未读消息
     */
    public void requestHasMessage() {
        HashMap<String, Object> params = new HashMap<>(16);
        new LegacyRequestHelper<HasMessageResponse>().execute(params,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Message_HasMsg, HasMessageResponse.class, this);
    }
}
