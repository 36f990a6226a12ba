/*
 * View for a mixed list: shows multi-type entities or reports a load failure, with empty-state
 * handling.
 */
package com.solmera.fiveline.ui.user.lists;

import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.base.mvp.EmptyStateView;

import java.util.List;

/**
 * Function : 列表View
 */
public interface UserListView extends EmptyStateView {
    void showItems(List<? extends BaseMultiItemEntity> items);

    void showLoadFailed();
}
