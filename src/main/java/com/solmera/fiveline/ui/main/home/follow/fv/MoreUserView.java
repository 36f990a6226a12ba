/*
 * Receives one page of users from MoreUserPresenter, whichever of its two sources produced it.
 */
package com.solmera.fiveline.ui.main.home.follow.fv;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.ui.search.entity.UsersBean;

import java.util.List;

public interface MoreUserView extends BaseView {
    void showMoreUser(List<UsersBean> users);
}
