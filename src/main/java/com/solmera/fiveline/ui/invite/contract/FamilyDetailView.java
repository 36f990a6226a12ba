package com.solmera.fiveline.ui.invite.contract;

import com.solmera.fiveline.base.mvp.EmptyStateView;
import com.solmera.fiveline.model.invite.InviteFamilyDetail;

import java.util.List;

/**
 * <p>邀请徒弟明细页面 View</p>
 */
public interface FamilyDetailView extends EmptyStateView {
    /**
     * 展示徒弟明细数据
     *
     * @param items data
     */
    void showFamilyDetails(List<? extends InviteFamilyDetail.DetailBean> items);

    /**
     * 展示空白页面
     */
    void showEmpty();
}
