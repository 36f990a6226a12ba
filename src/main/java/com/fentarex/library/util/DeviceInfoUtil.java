/*
 * Supplies device identifiers and the local IPv4 address; the device id prefers ANDROID_ID and
 * falls back to an install id kept in the DEFAULT preferences, which is generated the first time
 * it is needed.
 */
package com.fentarex.library.util;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

import com.fentarex.library.FApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息：设备号、本机 IP 等
 */
public class DeviceInfoUtil {

    /**
     * ANDROID_ID；取不到时用 getDid()
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String androidId = Settings.Secure.getString(FApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getDid() : androidId;
    }

    /**
     * 首次调用时生成并保存的安装标识
     */
    public static String getDid() {
        String did = PreferencesUtils.getString("did", "");
        if (TextUtils.isEmpty(did)) {
            // A random UUID without dashes gives 32 hex characters; once stored, later calls
            // return the same value until the preference is cleared.
            did = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtils.putString("did", did);
        }
        return did;
    }

    /**
     * 第一个非回环的 IPv4 地址，没有则为空串
     */
    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are scanned in enumeration order, so the first
            // non-loopback IPv4 address found wins and IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a socket error, is logged and the method falls through to the
            // empty string.
            LogUtil.error("DeviceInfoUtil", String.valueOf(e));
        }
        return "";
    }

    /**
     * 广告标识由 Google Play 服务提供，本机没有该服务，返回空串
     */
    public static String getAdvertisingId() {
        return "";
    }
}
