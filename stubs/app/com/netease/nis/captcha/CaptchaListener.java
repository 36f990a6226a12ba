// Stand-in for NetEase captcha's listener of the verification window.
package com.netease.nis.captcha;

public interface CaptchaListener {

    void closeWindow();

    void onValidate(String result, String validate, String message);

    void onCancel();

    void onError(String error);

    void onReady(boolean ready);
}
