/*
 * Lets a view receive the presenter that a BasePresenter constructor has just bound to it.
 */
package com.solmera.fiveline.base.listener;

import com.solmera.fiveline.base.mvp.Presenter;

public interface PresenterAttachListener {

    void attachPresenter(Presenter presenter);

}
