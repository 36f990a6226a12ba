/*
 * Extends BaseView with one callback, sysMsgDetail, which receives the DetailBean nested in
 * SystemMessageDetailResponse.
 */
package com.solmera.fiveline.ui.message.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.message.SystemMessageDetailResponse;

/**
 * 系统消息详情页面
 */

public interface SystemMessageDetailView extends BaseView{
    void sysMsgDetail(SystemMessageDetailResponse.DetailBean bean);
}
