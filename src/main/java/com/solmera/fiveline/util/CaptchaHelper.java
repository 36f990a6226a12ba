/*
 * Starts the graphic check in CaptchaUtil and adapts its listener to CaptchaCallback: success
 * passes on the validate string, and failure calls onFailed.
 */
package com.solmera.fiveline.util;

import android.content.Context;

import com.solmera.fiveline.utils.CaptchaUtil;

/**
 * 图形验证（服务器返回 801 时），实现在 CaptchaUtil
 */
public class CaptchaHelper {

    /**
     * callback must not be null, because neither branch checks it.
     */
    public static void startCaptchaVerify(Context context, final CaptchaCallback callback) {
        CaptchaUtil.validate(context, new CaptchaUtil.CallBackListener() {
            @Override
            public void onSuccess(String validate) {
                callback.onValidated(validate);
            }

            @Override
            public void onFail() {
                callback.onFailed();
            }
        });
    }

    public interface CaptchaCallback {
        void onValidated(String validate);

        void onFailed();
    }
}
