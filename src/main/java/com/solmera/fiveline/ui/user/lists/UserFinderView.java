/*
 * View for a user's finders: shows the list or reports a load failure, plus empty-state handling.
 */
package com.solmera.fiveline.ui.user.lists;

import com.solmera.fiveline.model.user.UserFinder;
import com.solmera.fiveline.base.mvp.EmptyStateView;

import java.util.List;

public interface UserFinderView extends EmptyStateView {

    void showFinders(List<? extends UserFinder.ListBean> finders);

    void showLoadFailed();
}
