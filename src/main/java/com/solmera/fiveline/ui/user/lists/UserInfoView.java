/*
 * View that shows a user's info and can be finished, with empty-state support.
 */
package com.solmera.fiveline.ui.user.lists;

import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.base.mvp.EmptyStateView;

public interface UserInfoView extends EmptyStateView {
    void showUserInfo(UserInfo userInfo);

    void finish();
}
