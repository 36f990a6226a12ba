// Stand-in for Alibaba's real-person (face) verification: no camera is used. The verdict follows the
// token that the server issued: no token is an exception, a token that starts with an AUDIT name
// (e.g. "AUDIT_FAIL:...") gives that verdict, any other token passes; the server then records it.
package com.alibaba.security.rp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_IN_AUDIT, AUDIT_NOT, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    public static void start(String token, Activity activity, final RPCompletedListener listener) {
        AUDIT verdict = TextUtils.isEmpty(token) ? AUDIT.AUDIT_EXCEPTION : AUDIT.AUDIT_PASS;
        for (AUDIT audit : AUDIT.values()) {
            if (!TextUtils.isEmpty(token) && token.startsWith(audit.name())) {
                verdict = audit;
            }
        }
        final AUDIT result = verdict;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(result);
            }
        });
    }
}
