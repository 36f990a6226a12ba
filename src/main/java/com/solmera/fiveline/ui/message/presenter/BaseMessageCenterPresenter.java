/*
 * Base presenter for message center screens that marks messages as read through a network request
 * and reports the server's result to the view. The read method sends the request with this
 * presenter as the callback, and onDataLoaded routes the response by its tag.
 */
package com.solmera.fiveline.ui.message.presenter;

import android.support.annotation.NonNull;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.message.ReadResponse;
import com.solmera.fiveline.ui.message.view.BaseMessageCenterView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RxRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : Presenter base类
 */
public abstract class BaseMessageCenterPresenter extends BasePresenter<BaseMessageCenterView>  {

    public BaseMessageCenterPresenter(@NonNull BaseMessageCenterView view) {
        super(view);
    }

    /**
     * 消息已读功能
     * mids 消息ID
     * msgType 消息类型
     * all_flag 是否全部已读
     */
    public void read(String mids, int msgType, int allFlag) {
        // The mids value is sent as a single string under the mids[] key, alongside the type and
        // flag.
        Map<String, Object> map = new HashMap<>(16);
        map.put("mids[]", mids);
        map.put("msgtype", msgType);
        map.put("all_flag", allFlag);
        new RxRequest<ReadResponse>().doRequestData(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Message_Read, ReadResponse.class, this);
    }

    /**
     * 处理数据结果
     */
    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag){
            //消息已读
            case HTTPHelperTag_User_Message_Read:
                // Only when the view is still attached is the data cast to ReadResponse and its
                // ret value passed on; a null payload is ignored.
                if(isViewAttached(response)){
                    ReadResponse readResponse = (ReadResponse) response.getData();
                    if(readResponse != null){
                        getMvpView().read(readResponse.getRet());
                    }
                }
                break;
            default:
                break;
        }


    }

}
