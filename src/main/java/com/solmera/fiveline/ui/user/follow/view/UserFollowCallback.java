/*
 * Gives four OperateView callbacks (success, failure, login prompt, load failure) empty bodies,
 * and adds abstract followUser and unfollowUser, each taking a list position, for subclasses to
 * implement.
 */
package com.solmera.fiveline.ui.user.follow.view;

import com.solmera.fiveline.ui.main.view.OperateView;
import com.solmera.fiveline.znet.RequestData;

public abstract class UserFollowCallback implements OperateView {
    @Override
    public void operateSuccess(int requestType, int position) {

    }

    public abstract void followUser(int position);

    public abstract void unfollowUser(int position);

    @Override
    public void operateFail(int requestType) {

    }

    @Override
    public void showLoginActivity(RequestData requestData) {

    }

    @Override
    public void loadDataFail(String message) {

    }
}
