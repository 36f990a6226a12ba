/*
 * Shared failure handling for finder presenters: after the base presenter processes a failed
 * request, a 401 or 499 status code makes the attached view run finderEliminate. Subclasses get
 * this by extending this class instead of BasePresenter directly.
 */
package com.solmera.fiveline.ui.finderfunciton.fp;

import android.support.annotation.NonNull;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.ui.finderfunciton.fv.BaseFinderView;
import com.solmera.fiveline.znet.InterfaceConfig;

import java.util.Map;

public abstract class BaseFinderPresenter<T extends BaseFinderView> extends BasePresenter<T> {

    public BaseFinderPresenter(@NonNull T mvpView) {
        super(mvpView);
    }

    @Override
    public void loadDataFail(@NonNull InterfaceConfig.HttpHelperTag tag, int code, Map<String, Object> requestParams, String msg) {
        super.loadDataFail(tag, code, requestParams, msg);
        if (code == 401 || code == 499){
            getMvpView().finderEliminate();
        }
    }
}
