/*
 * Sets up the X5 web engine SDK on the IntentService worker thread each time the service is
 * started. initX5 pre-initializes the core when it is not yet inited, then starts environment
 * setup with a callback. When the core finishes, resetTbsSettings finds the current process name
 * by matching its pid among the running processes. It then writes 0 for an image-scan feature
 * switch into a shared-preferences file named per process.
 */
package com.solmera.fiveline.servers.x5;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.smtt.sdk.QbSdk;

public class X5NetService extends IntentService {


    public X5NetService() {
        super("X5InitService");
    }


    private void resetTbsSettings() {
        try {
            int pid = android.os.Process.myPid();
            String processName = "";
            ActivityManager mActivityManager = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            if (null != mActivityManager) {
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                        .getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                    }
                }
            }
            // Colons become underscores, so process "app:web" gives the file
            // "app_web_tbs_public_settings"; if no pid matched, the file is
            // "_tbs_public_settings".
            SharedPreferences tbsSp = getSharedPreferences(processName.replace(":", "_") + "_tbs_public_settings", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = tbsSp.edit();
            editor.putInt("key_tbs_general_feature_switch_click_image_scan", 0);
            editor.apply();
        } catch (Exception e) {
        }
    }


    public void initX5() {
        if (!QbSdk.isTbsCoreInited()) {// 在调用TBS初始化之前进行如下配置
            QbSdk.preInit(this.getApplicationContext(), null);
        }
        // x5内核初始化接口
        QbSdk.initX5Environment(this.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {

            }

            @Override
            public void onCoreInitFinished() {
                resetTbsSettings();
            }
        });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        initX5();
    }
}
