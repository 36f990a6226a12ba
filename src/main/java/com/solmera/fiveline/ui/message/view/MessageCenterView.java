/*
 * Extends BaseView with read, which takes a message string, and getMsgList, which receives the
 * list entries of a MessageCenterResponse.
 */
package com.solmera.fiveline.ui.message.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.message.MessageCenterResponse;

import java.util.List;

/**
 * 消息中心
 */

public interface MessageCenterView extends BaseView {

    void read(String msg);

    void getMsgList(List<MessageCenterResponse.DataBean.ListBean> bean);


}
