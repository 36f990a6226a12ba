/*
 * Screen contract through which follow entries arrive, either as a follow list or as a fans list
 * of the same entry type.
 */
package com.solmera.fiveline.ui.user.follow.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.follow.UserFollowResponse;

import java.util.List;

public interface UserFollowView extends BaseView {
    void showFollowList(List<UserFollowResponse.ListBean> list);

    void showFansList(List<UserFollowResponse.ListBean> list);

}
