package com.solmera.fiveline.ui.invite.contract;

import com.solmera.fiveline.base.mvp.BaseView;

/**
 * <p>邀请活动根据链接展示对应界面 View</p>
 */
public interface InviteWebView extends BaseView {
    /**
     * 展示排行榜页面
     */
    void showRankPage();

    /**
     * 展示错误消息
     *
     * @param errMsg Error Message
     */
    void showMessage(String errMsg);

}
