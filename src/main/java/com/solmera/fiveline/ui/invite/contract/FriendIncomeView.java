/*
 * Callback contract a presenter uses to hand the screen either the loaded friend-invite income or
 * an error message.
 */
package com.solmera.fiveline.ui.invite.contract;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.invite.InviteFriendIncome;

/**
 * <p>邀请好友收益 View</p>
 */
public interface FriendIncomeView extends BaseView {
    void showIncome(InviteFriendIncome inviteFriendIncome);
    void showIncomeError(String error);
}
