/*
 * Reports the network type as 1, 2 or 3 and, between resume and stop, pushes the type to a
 * listener on every connectivity broadcast. The receiver only calls getNetworkType, so the
 * listener gets the same value a direct call would return at that moment. The registered flag
 * turns repeated resume or stop calls into no-ops.
 */
package com.solmera.videoplayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化监听：1无网络，2移动网络，3WiFi等其他网络
 */
public class NetInfoModule {

    private final Context context;
    private final NetworkStateListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onNetworkStateChanged(getNetworkType());
        }
    };

    public NetInfoModule(Context context, NetworkStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 当前网络类型
     */
    public int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not connected all give
        // 1.
        if (info == null || !info.isConnected()) {
            return 1;
        }
        // Any connected network that is not mobile, such as WiFi or Ethernet, gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /**
     * 开始监听，注册时会先回调一次当前网络类型
     */
    public void resume() {
        if (!registered) {
            // Registers on the context passed to the constructor; stop unregisters from that same
            // context.
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(int networkType);
    }
}
