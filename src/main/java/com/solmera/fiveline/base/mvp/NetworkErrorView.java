package com.solmera.fiveline.base.mvp;

/**
 * A view that can additionally show an error built from a numeric code and a message.
 */
public interface NetworkErrorView extends BaseView {

    void showError(int code, String msg);

}
