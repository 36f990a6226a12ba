/*
 * View for a user's dynamics: shows the list or reports a load failure, plus empty-state handling.
 */
package com.solmera.fiveline.ui.user.lists;

import com.solmera.fiveline.model.user.UserDynamic;
import com.solmera.fiveline.base.mvp.EmptyStateView;

import java.util.List;

public interface UserDynamicView extends EmptyStateView {

    void showDynamics(List<? extends UserDynamic.ListBean> dynamics);

    void showLoadFailed();
}
