package com.solmera.fiveline.ui.finderfunciton.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.finder.FinderApplyInfoResponse;

/**
 * 类描述：个人认证视图
 */

public interface FinderApplyView extends BaseView {

    /**
     * 展示申请信息
     *
     * @param info 申请信息
     */
    void showApplyInfo(FinderApplyInfoResponse info);

    /**
     * 展示提交申请信息
     */
    void showApplyForm();

    /**
     * 申请信息有误
     */
    void showApplyError(String error);

}
