/*
 * Callback through which a presenter delivers share content together with the target platform
 * code.
 */
package com.solmera.fiveline.ui.invite.contract;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.invite.InviteShareBean;

public interface InviteShareView extends BaseView {
    void showShare(InviteShareBean inviteShareBean ,int platform);
}
