/*
 * Extends BaseView with one callback, hasMsg, which receives a HasMessageResponse.
 */
package com.solmera.fiveline.ui.message.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.message.HasMessageResponse;

/**
 * 判断是否有消息
 */

public interface HasMsgView extends BaseView{


    void hasMsg(HasMessageResponse response);
}
