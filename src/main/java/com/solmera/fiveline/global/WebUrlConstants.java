/*
 * Builds the help-center and system-message page addresses by appending fixed paths to
 * HttpConfig's root URL, which is read once at class initialization.
 */
package com.solmera.fiveline.global;

import com.solmera.fiveline.znet.HttpConfig;

public class WebUrlConstants {
    private static final String WEB_URL_ROOT= HttpConfig.getRootUrl();
    public static final String WEB_URL_HELP=WEB_URL_ROOT+"H5/help/helpCenter.html";
    public static final String WEB_URL_SYSTEM_DETAIL=WEB_URL_ROOT+"user/message/sysMsgDetail";

}
