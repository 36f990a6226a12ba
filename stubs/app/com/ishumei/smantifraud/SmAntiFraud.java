// Stand-in for the ShuMei anti-fraud SDK's com.ishumei.smantifraud.SmAntiFraud: a device id derived from the device's build, with no fingerprinting and no network.
package com.ishumei.smantifraud;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SmAntiFraud {

    /** The same on every call on one device build. */
    public static String getDeviceId() {
        String device = Build.FINGERPRINT + '/' + Build.MANUFACTURER + '/' + Build.MODEL + '/' + Build.HARDWARE;
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
