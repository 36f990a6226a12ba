/*
 * Base presenter for finder screens whose views implement FinderAuthView; every request error goes
 * to the parent handler, then status 401 or 499 asks the view for login.
 */
package com.solmera.fiveline.ui.finderfunciton.presenter;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.ui.finderfunciton.view.FinderAuthView;
import com.solmera.fiveline.znet.InterfaceConfig;

import java.util.Map;

/**
 * 类描述：寻人BasePresenter，统一处理过期跳转登录
 */

public abstract class BaseFinderPresenter<T extends FinderAuthView> extends BasePresenter<T> {

    public BaseFinderPresenter(T view) {
        super(view);
    }

    @Override
    public void handleError(InterfaceConfig.HttpHelperTag tag, int statusCode, Map<String, Object> params, String error) {
        super.handleError(tag, statusCode, params, error);
        // 提示请求授权
        if (statusCode == 401 || statusCode == 499) {
            // Runs after super.handleError, so the parent's handling still happens for these
            // codes.
            getView().onLoginRequired();
        }
    }
}
