/*
 * Single-method callback that hands a Presenter to its implementer.
 */
package com.solmera.fiveline.base.listener;

import com.solmera.fiveline.base.mvp.Presenter;

public interface PresenterListener {

    void addPresenter(Presenter mPresenter);
}
