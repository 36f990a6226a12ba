/*
 * Runs a captcha challenge and reports its outcome through CallBackListener. validate sets the
 * captcha ID and registers a listener that maps a non-empty validate token to onSuccess, and an
 * empty token or an error to onFail. It then calls start and Validate. Closing the window,
 * cancelling and the ready event call neither callback, so the caller then hears nothing.
 */
package com.solmera.fiveline.utils;

import android.content.Context;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

public class CaptchaUtil {


    public static void validate(final Context context, final CallBackListener callBackListener) {
        Captcha cpc = new Captcha(context);
        cpc.setCaptchaId("YOUR_CAPTCHA_ID");
        cpc.setCaListener(new CaptchaListener() {
            @Override
            public void closeWindow() {

            }

            @Override
            public void onValidate(String result, String validate, String msg) {
                if (validate.length() > 0) {
                    callBackListener.onSuccess(validate);
                } else {
                    //验证失败

                    callBackListener.onFail();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String error) {
                //验证失败
                callBackListener.onFail();
            }

            @Override
            public void onReady(boolean ret) {

            }

        });
        cpc.start();
        cpc.Validate();
    }


    public interface CallBackListener {
        void onSuccess(String validate);

        void onFail();
    }
}
