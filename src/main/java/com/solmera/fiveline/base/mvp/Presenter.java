package com.solmera.fiveline.base.mvp;

/**
 * Presenter contract whose only method, detach, releases the view and any held resources.
 */
public interface Presenter<V extends BaseView> {

    void detach();

}
