package com.solmera.fiveline.ui.invite.contract;

import com.solmera.fiveline.base.mvp.EmptyStateView;
import com.solmera.fiveline.model.invite.InviteFamilyRank;

/**
 * <p>邀请排行 View</p>
 */
public interface FamilyRankView extends EmptyStateView {
    /**
     * 展示排行数据
     *
     * @param rank data
     */
    void showRank(InviteFamilyRank rank);

    /**
     * 展示空白页
     */
    void showEmpty();
}
