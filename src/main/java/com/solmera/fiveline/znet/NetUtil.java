/*
 * Maps the connection type reported by NetworkUtils to a short label; any type other than 2G, 3G,
 * 4G or Wi-Fi returns "UNKNOWN".
 */
package com.solmera.fiveline.znet;

import com.blankj.utilcode.util.NetworkUtils;

public class NetUtil {
    public static String getNetworkType() {
        NetworkUtils.NetworkType type=NetworkUtils.getNetworkType();
        switch (type){
            case NETWORK_2G:
                return "2G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_WIFI:
                return "WIFI";
            default:
                return "UNKNOWN";
        }
    }
}
