/*
 * Lets a message-center view receive a page of list items, an error text, or the result string of
 * marking a message as read.
 */
package com.solmera.fiveline.ui.message.contract;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.message.MessageCenterResponse;

import java.util.List;

/**
 * 消息中心界面,包含消息显示一些方法的调用
 */
public interface MessageCenterView extends BaseView {
    void showMessageList(List<MessageCenterResponse.DataBean.ListBean> list);
    void showMessageError(String message);

    /**
     * 标记已读的结果
     */
    void showReadResult(String ret);
}
