package com.solmera.fiveline.ui.message.contract;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.message.SystemMessageDetailResponse;

/**
 * 系统消息详情界面
 */
public interface SystemMessageDetailView extends BaseView {
    /**
     * 显示系统消息详情
     */
    void showSystemMessageDetail(SystemMessageDetailResponse.DetailBean detailBean);
}
