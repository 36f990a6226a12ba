// Stand-in for NetEase captcha: no window is shown; Validate() answers with the validation value of the
// setting fiveline.captcha.validate (a fresh random value when unset; an empty one fails), and the
// server checks it.
package com.netease.nis.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class Captcha {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String captchaId;
    private CaptchaListener listener;

    public Captcha(Context context) {
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void start() {
        final CaptchaListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onReady(!TextUtils.isEmpty(captchaId));
                }
            }
        });
    }

    public void Validate() {
        final CaptchaListener l = listener;
        final String validate = System.getProperty("fiveline.captcha.validate", UUID.randomUUID().toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                l.onValidate(validate.isEmpty() ? "false" : "true", validate, validate.isEmpty() ? "failed" : "passed");
                l.closeWindow();
            }
        });
    }
}
