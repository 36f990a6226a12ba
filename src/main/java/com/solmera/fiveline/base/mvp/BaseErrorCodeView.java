/*
 * Extends BaseView with a failure callback that carries a numeric error code and a message.
 */
package com.solmera.fiveline.base.mvp;

public interface BaseErrorCodeView extends BaseView {
    void loadDataFail(int errorCode, String msg);
}
