/*
 * Adapts ConsultOperateView so that subclasses need implement only the two abstract position
 * callbacks: operateSuccess, operateFail, loadDataFail and showLoginActivity get empty bodies that
 * ignore their arguments and can be overridden.
 */
package com.solmera.fiveline.ui.user.follow.view;

import com.solmera.fiveline.ui.main.mv.ConsultOperateView;
import com.solmera.fiveline.znet.RequestData;

import org.jetbrains.annotations.NotNull;

public abstract class UserFollowImp implements ConsultOperateView{
    public abstract  void concernInformationUserResult(int position);

    public abstract void unConcernInformationUserResult(int position);

    @Override
    public void operateSuccess(int category, int position) {

    }

    @Override
    public void operateFail(int category) {

    }

    @Override
    public void loadDataFail(String error) {

    }

    @Override
    public void showLoginActivity(@NotNull RequestData requestData) {

    }

}
