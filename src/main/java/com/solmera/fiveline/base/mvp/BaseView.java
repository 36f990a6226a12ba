/*
 * Minimal view contract: the presenter calls loadDataFail with a message when a request fails.
 */
package com.solmera.fiveline.base.mvp;

public interface BaseView {

    void loadDataFail(String msg);

}
