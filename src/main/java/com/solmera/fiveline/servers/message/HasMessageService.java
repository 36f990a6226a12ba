/*
 * Polls the server on a fixed schedule, while this service runs, to ask whether the user has
 * messages. On create it parses the JSON config stored in preferences under "androidConfig". If
 * its msg_get_margin parses to a positive number, that number replaces the 300-second default poll
 * interval. A one-thread scheduled executor then asks the presenter for a request right away and
 * again every interval, but only while a user is logged in. Each start command also triggers one
 * immediate request. Results and failures reach the two view callbacks, which ignore them, and
 * onDestroy stops the executor and detaches the presenter.
 */
package com.solmera.fiveline.servers.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.blankj.utilcode.util.StringUtils;
import com.solmera.fiveline.znet.rx.Convert;
import com.fentarex.library.util.PreferencesUtils;
import com.solmera.fiveline.model.init.AndroidConfigData;
import com.solmera.fiveline.model.message.HasMessageResponse;
import com.solmera.fiveline.ui.message.contract.HasMessageView;
import com.solmera.fiveline.ui.message.presenter.HasMessagePresenter;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HasMessageService extends Service implements HasMessageView {

    int pollSeconds = 5 * 60; //默认轮询间隔（秒）

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    HasMessagePresenter presenter;

    private ScheduledThreadPoolExecutor executor;

    @Override
    public void onCreate() {
        super.onCreate();

        AndroidConfigData androidConfigData = Convert.fromJson(PreferencesUtils.getString("androidConfig", ""), AndroidConfigData.class);
        if (androidConfigData != null && !StringUtils.isEmpty(androidConfigData.getMsg_get_margin())) {
            int parseIntSafe = StringUtils2.parseIntSafe(androidConfigData.getMsg_get_margin());
            // Zero or negative values keep the default, which also keeps scheduleAtFixedRate from
            // getting a period of zero or less, which it rejects.
            if (parseIntSafe > 0) {
                pollSeconds = parseIntSafe;
            }
        }
        presenter = new HasMessagePresenter(this);
        executor = new ScheduledThreadPoolExecutor(1);
        executor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        if (UserManager.isLoggedIn()) {
                            presenter.requestHasMessage();
                        }

                    }
                }, 0, pollSeconds, TimeUnit.SECONDS);

    }

    @Override
    public void showHasMessage(HasMessageResponse response) {

    }

    @Override
    public void loadDataFail(String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdownNow cancels future runs and interrupts a poll in progress, so no request
            // fires after the presenter is detached.
            executor.shutdownNow();
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (UserManager.isLoggedIn()) {
            // This uses the presenter built in onCreate, which the platform runs before any start
            // command.
            presenter.requestHasMessage();
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
