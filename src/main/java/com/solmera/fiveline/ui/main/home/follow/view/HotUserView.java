/*
 * View callback that receives the user list FollowMoreUserPresenter pulls from either of its two
 * requests.
 */
package com.solmera.fiveline.ui.main.home.follow.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.ui.search.entity.UsersBean;

import java.util.List;

public interface HotUserView extends BaseView {
    void showUsers(List<UsersBean> beanList);
}
