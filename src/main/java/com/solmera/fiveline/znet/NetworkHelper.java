/*
 * Turns the connection type reported by NetworkUtils into the short label that HttpRequests sends
 * as _nettype; no connection, unknown and any enum value not listed here all become UNKNOWN.
 */
package com.solmera.fiveline.znet;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkHelper {

    /**
     * 返回网络类型名称
     * @return  2G 3G 4G WIFI UNKNOWN
     */
    public static String getNetworkTypeName() {
        // The type is read again on each call, so the label matches the connection at the moment a
        // request is built.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String name;
        switch (networkType) {
            case NETWORK_2G:
                name = "2G";
                break;
            case NETWORK_3G:
                name = "3G";
                break;
            case NETWORK_4G:
                name = "4G";
                break;
            case NETWORK_WIFI:
                name = "WIFI";
                break;
            case NETWORK_UNKNOWN:
            case NETWORK_NO:
            default:
                name = "UNKNOWN";
        }
        return name;
    }
}
