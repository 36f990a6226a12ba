/*
 * Initializes Umeng analytics and sends playback events to it. initYouMengStatistical gives
 * UMConfigure an app key and a channel label that getChannelName derives from the app's numeric
 * channel ID. It then sets the normal scenario type, turns on SDK logging and logs the JSON device
 * summary built by getDeviceInfo. getDeviceInfo uses checkPermission to decide whether the
 * telephony device ID may be read, and otherwise falls back to a MAC address read from sysfs and
 * then to ANDROID_ID. The two uMengStatictical overloads report an event by the key carried in a
 * UMEventId constant, either as a plain count or with attributes and a numeric value.
 */
package com.solmera.fiveline.umeng;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.fentarex.library.global.FConstants;
import com.fentarex.library.util.AppInfoUtil;
import com.fentarex.library.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class UmengStatisticalUtil {

    private static final String TAG = "UMConfigure";
    private static final String U_MENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Event identifiers. Each constant carries the key string that both reporting overloads pass
     * to MobclickAgent, so callers pick a constant rather than supplying a raw key.
     */
    public enum UMEventId {
        VIDEO_PLAY("UMe3007"),
        PLAY_TEN_SECONDS("UMe3016"),
        PLAY_HALF("UMe3014"),
        PLAY_TIME_LENGTH("UMe3017");

        private String eventKay;

        UMEventId(String eventKay) {
            this.eventKay = eventKay;
        }

        public String getEventKay() {
            return eventKay;
        }
    }

    public static void initYouMengStatistical(Context context) {
        UMConfigure.init(context, U_MENG_APP_KEY, getChannelName(), 1, "");
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // In debug builds the model and telephony device ID are logged, but only when
        // READ_PHONE_STATE is granted. Without that permission the method returns early, so SDK
        // logging is not enabled and the device-info line below is not written.
        if (FConstants.debug) {
            String model = DeviceUtils.getModel();
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            String info = PhoneUtils.getDeviceId();
            LogUtil.d(TAG, "model : " + model);
            LogUtil.d(TAG, "DeviceInfo : " + info);
        }
        // Reached in non-debug builds, and in debug builds that hold READ_PHONE_STATE.
        UMConfigure.setLogEnabled(true);
        // getDeviceInfo returns null when building the JSON throws, which logs as "DeviceInfo =
        // null".
        LogUtil.d(TAG, "DeviceInfo = " + getDeviceInfo(context));

    }

    /**
     * Counts one occurrence of the event under its key, with no attributes.
     */
    public static void uMengStatictical(Context context, UMEventId eventId) {
        MobclickAgent.onEvent(context, eventId.getEventKay());
    }

    /**
     * Reports the event with the attribute map, and with num as the event's numeric value, through
     * MobclickAgent.onEventValue.
     */
    public static void uMengStatictical(Context context, UMEventId eventId, Map<String, String> map, int num) {
        MobclickAgent.onEventValue(context, eventId.getEventKay(), map, num);
    }

    /**
     * Maps the trimmed channel ID to the label given to UMConfigure.init. Codes "0", "-99" and "9"
     * to "33" have fixed labels. Trimming lets " 12 " match case "12" and give "xiaomi", while an
     * unknown code such as "7" falls to the default and yields "SanTong-7".
     */
    private static String getChannelName() {
        String channelId = AppInfoUtil.getChannelId().trim();
        String channelName = "";
        switch (channelId) {
            case "9":
                channelName = "_360";
                break;
            case "10":
                channelName = "baidu";
                break;
            case "11":
                channelName = "yingyongbao";
                break;
            case "12":
                channelName = "xiaomi";
                break;
            case "13":
                channelName = "ali";
                break;
            case "14":
                channelName = "lianxiang";
                break;
            case "15":
                channelName = "meizu";
                break;
            case "16":
                channelName = "huawei";
                break;
            case "17":
                channelName = "sougou";
                break;
            case "18":
                channelName = "leshi";
                break;
            case "19":
                channelName = "vivo";
                break;
            case "20":
                channelName = "oppo";
                break;
            case "21":
                channelName = "samsung";
                break;
            case "22":
                channelName = "jinli";
                break;
            case "23":
                channelName = "jifeng";
                break;
            case "24":
                channelName = "yingyonghui";
                break;
            case "25":
                channelName = "smartisan";
                break;
            case "26":
                channelName = "anzhi";
                break;
            case "27":
                channelName = "amazon";
                break;
            case "28":
                channelName = "nduo";
                break;
            case "29":
                channelName = "liqu";
                break;
            case "30":
                channelName = "mumayi";
                break;
            case "31":
                channelName = "youyi";
                break;
            case "32":
                channelName = "mopo";
                break;
            case "33":
                channelName = "_91";
                break;
            case "0":
                channelName = "official0";
                break;
            case "-99":
                channelName = "dev";
                break;
            default:
                channelName = "SanTong-" + channelId;
        }
        LogUtil.d(TAG, "channelName = " + channelName);
        return channelName;
    }

    /**
     * Returns true only when the permission is granted to this app. On API 23 and later,
     * Context.checkSelfPermission is called through reflection, and any exception during lookup or
     * invocation gives false.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            // Below API 23, the PackageManager check against this app's own package name decides,
            // and result stays false for any answer other than granted.
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds a JSON string with "mac" and "device_id" keys. It returns null if anything inside
     * throws, since every exception is caught at the outer level.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                // Guarded by checkPermission, so the telephony ID is read only with
                // READ_PHONE_STATE. Otherwise device_id stays null and the fallbacks below decide.
                device_id = tm.getDeviceId();
            }
            String mac = null;
            FileReader fstream = null;
            try {
                // wlan0 is tried first. If eth0 is also missing, mac stays null and the
                // fallbacks below still apply.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                try {
                    fstream = new FileReader("/sys/class/net/eth0/address");
                } catch (FileNotFoundException e2) {
                    fstream = null;
                }
            }
            if (fstream != null) {
                BufferedReader in = null;
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line is read. An IOException or an empty file leaves mac
                    // null.
                    mac = in.readLine();
                } catch (IOException e) {
                } finally {
                    // Both readers are closed in finally whether or not the read succeeded, and
                    // errors while closing are only printed.
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // With org.json a null value removes the key, so a missing MAC leaves "mac" out of the
            // JSON.
            json.put("mac", mac);
            // Fallback order for device_id is telephony ID, then MAC, then ANDROID_ID. For
            // example, without READ_PHONE_STATE and with a readable wlan0 file, device_id equals
            // mac.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These constants hold the same codes as the string literals in getChannelName's cases.
     * getChannelName compares against the literals, so a code changed here must also be changed
     * there.
     */
    private static final String DEV = "-99";
    private static final String OFFICIAL_0 = "0";
    private static final String _360 = "9";
    private static final String _91 = "33";
    private static final String BAI_DU = "10";
    private static final String YING_YONG_DAO = "11";       // 应用宝
    private static final String XIAO_MI = "12";
    private static final String ALI = "13";
    private static final String LIAN_XIANG = "14";
    private static final String MEI_ZU = "15";
    private static final String HUA_WEI = "16";
    private static final String SOU_GOU = "17";
    private static final String LE_SHI = "18";
    private static final String VIVO = "19";
    private static final String OPPO = "20";
    private static final String SAMSUNG = "21";
    private static final String JIN_LI = "22";
    private static final String JI_FENG = "23";             // 机锋
    private static final String YING_YONG_HUI = "24";       // 应用汇
    private static final String SMARTISAN = "25";             // 锤子
    private static final String AN_ZHI = "26";
    private static final String AMAZON = "27";
    private static final String NDUO = "28";
    private static final String LIQU = "29";                 //  历趣
    private static final String MUMAYI = "30";             //  木蚂蚁;
    private static final String YOU_YI = "31";               //  优益;
    private static final String MOPO = "32";                 //  磨破;

}
