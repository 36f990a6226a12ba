/*
 * Holds the API root addresses and picks the one that requests use: a system property when it is
 * set, otherwise a stored host preference that defaults to the production address.
 */
package com.solmera.fiveline.znet;

import android.text.TextUtils;

import com.fentarex.library.util.PreferencesUtils;

/**
 * 接口根地址
 * <p>
 * 系统属性 fiveline.api.url 设置时（运行和测试时指向本机）以它为根地址，否则用调试时切换的地址（HostSwitchDialog），默认正式地址。
 */
public class ApiBaseUrl {
    /**
     * 正式地址
     */
    public static final String BASE_URL = "http://www.newsapp.example";
    /**
     * 测试地址，调试时可切换
     */
    public static final String BASE_NEW_URL = "http://test.www.newsapp.example";
    /**
     * 调试时使用的环境端口，可选值见 HttpConfig.PORT_DATA_LIST
     */
    public static int port = HttpConfig.PORT;

    /**
     * 返回不带末尾 "/" 的根地址
     */
    public static String getBaseUrl() {
        // Only one trailing slash is removed, so a property ending in "//" keeps one slash.
        String url = System.getProperty("fiveline.api.url");
        if (TextUtils.isEmpty(url)) {
            // The stored host is returned exactly as stored, without the trailing-slash trim
            // applied to the property.
            return PreferencesUtils.getString("host", BASE_URL);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
