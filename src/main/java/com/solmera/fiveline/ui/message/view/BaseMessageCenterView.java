/*
 * Extends BaseView with one callback, read, which receives a message string.
 */
package com.solmera.fiveline.ui.message.view;

import com.solmera.fiveline.base.mvp.BaseView;

public interface BaseMessageCenterView extends BaseView{

    void read(String msg);

}
