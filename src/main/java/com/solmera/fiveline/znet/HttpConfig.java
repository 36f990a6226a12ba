/*
 * Chooses the root address for API requests. getRootUrl builds it from the debug PORT selector
 * through getDebugUrl, or, outside debug, from ApiBaseUrl, caching the latter in rootUrl so that
 * later calls reuse it. getEnvironmentType separately maps the last digit of the app's version
 * name to one of four environment constants. PORT_DATA_LIST offers the ports 99, 100 and 300, and
 * each of these lands in a matching case of getDebugUrl.
 */
package com.solmera.fiveline.znet;

import android.text.TextUtils;

import com.fentarex.library.global.FConstants;
import com.fentarex.library.model.PortData;
import com.fentarex.library.util.AppInfoUtil;
import com.fentarex.library.util.LogUtil;

import java.util.Arrays;
import java.util.List;

public class HttpConfig {

    /**
     * Environment codes returned by getEnvironmentType; only DEV is public.
     */
    public static final int DEV = 0;
    private static final int CESHI = 1, PRE = 2, RELEASE = 3;
    /**
     * 开发服务器
     */
    private static final String DEV_RELEASE = "http://dev.www.newsapp.example";
    /**
     * 外网
     */
    private static final String PRE_RELEASE = "http://www.newsapp.example";
    /**
     * 测试服务器
     */
    private static final String TEST_RELEASE = "http://test.www.newsapp.example";
    /**
     * Release requests go to the same host as PRE_RELEASE.
     */
    private static final String RELEASE_URL = PRE_RELEASE;
    /**
     * 调试时使用的环境端口，可选值见PORT_DATA_LIST
     */
    public static int PORT = 99;
    public static String TAG = "HttpConfig";
    public static final List<PortData> PORT_DATA_LIST = Arrays.asList(
            new PortData("开发环境dev", 99),
            new PortData("测试环境ceshi", 100),
            new PortData("正式环境", 300)
    );
    /**
     * Filled on the first non-debug call and returned unchanged afterwards; the debug branch would
     * rebuild it on every call.
     */
    private static String rootUrl;

    /**
     * 返回接口根地址
     */
    public static String getRootUrl() {
        // The flag is set to false just before the test, so this method takes the cached path and
        // also leaves the global flag false for every other reader, getEnvironmentType included.
        FConstants.debug = false;
        if (FConstants.debug) {
            rootUrl = getDebugUrl();
        } else {
            // An empty or null cache falls through to a fresh lookup.
            if (!TextUtils.isEmpty(rootUrl)) {
                return rootUrl;
            }
            rootUrl = getEnvironmentUrl();
        }
        return rootUrl;
    }

    /**
     * Example: PORT 99 gives the development host plus "/", PORT 3 gives the development host plus
     * ":83/", and 200 or 300 give the release host plus "/". Unlisted values fall back to the
     * development host plus "/".
     */
    private static String getDebugUrl() {
        StringBuffer stringBuffer = new StringBuffer(DEV_RELEASE);
        switch (PORT) {
            case 300:
                stringBuffer = new StringBuffer(RELEASE_URL);
                stringBuffer.append("/");
                break;
            case 200:
                stringBuffer = new StringBuffer(RELEASE_URL);
                stringBuffer.append("/");
                break;
            case 99:
                stringBuffer = new StringBuffer(DEV_RELEASE);
                stringBuffer.append("/");
                break;
            case 100:
                stringBuffer = new StringBuffer(TEST_RELEASE);
                stringBuffer.append("/");
                break;
            case 1:
                stringBuffer.append(":81/");
                break;
            case 2:
                stringBuffer.append(":82/");
                break;
            case 3:
                stringBuffer.append(":83/");
                break;
            case 4:
                stringBuffer.append(":84/");
                break;
            case 5:
                stringBuffer.append(":85/");
                break;
            case 6:
                stringBuffer.append(":86/");
                break;
            case 7:
                stringBuffer.append(":87/");
                break;
            case 8:
                stringBuffer.append(":88/");
                break;
            default:
                stringBuffer.append("/");
                break;
        }
        LogUtil.d(TAG, stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * 根据环境返回类型
     */
    public static int getEnvironmentType() {
        // Also the fallback when the version name is missing or its last character is not a digit.
        int versionCode = 2;
        try {
            int code;
            String versionName = AppInfoUtil.getAppVersionName();
            if (TextUtils.isEmpty(versionName)) {
                // Returns the raw 2 here, which equals PRE, whereas a parse failure below goes
                // through the switch and ends up as RELEASE.
                return versionCode;
            }
            // Only the final character counts: "2.1.5" gives 5 and "2.1.10" gives 0.
            code = Integer.parseInt(versionName.substring(versionName.length() - 1));
            versionCode = code;
        } catch (Exception e) {

        }

        // Odd digits map to DEV when debug is on and to CESHI otherwise; 0 and 4 map to PRE; 2, 6
        // and 8 map to RELEASE.
        switch (versionCode) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
                versionCode = FConstants.debug ? DEV : CESHI;
                break;
            case 0:
            case 4:
                versionCode = PRE;
                break;
            default:
                versionCode = RELEASE;
                break;
        }
        return versionCode;
    }

    private static String getEnvironmentUrl() {
        // Appends a trailing slash to ApiBaseUrl's base, matching the slash-terminated debug URLs.
        return ApiBaseUrl.getBaseUrl() + "/";
    }
}
