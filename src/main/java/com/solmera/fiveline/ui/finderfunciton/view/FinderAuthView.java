package com.solmera.fiveline.ui.finderfunciton.view;

import com.solmera.fiveline.base.mvp.BaseView;

/**
 * 类描述：寻人需要授权的视图接口
 */
public interface FinderAuthView extends BaseView {

    /**
     * 需要授权时回调
     */
    void onLoginRequired();

}
