/*
 * Copies the user's token into the WebView cookie store for the root URL, then persists it.
 */
package com.solmera.fiveline.utils

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.solmera.fiveline.znet.HttpConfig

object CookieUtil {

    /**
     * 同步cookie
     */
    fun syncCookie(context: Context) {
        val cookieValue = "token=" + UserOperationUtil.getUserToken()
        // A token containing ";" yields several cookie strings, each set separately.
        val split = cookieValue.split(";").dropLastWhile {
            it.isEmpty()
        }
        val toTypedArray = split.toTypedArray()
        for (str in toTypedArray) {
            CookieManager.getInstance().setCookie(HttpConfig.getRootUrl(), str)
        }
        // Below API 21 CookieSyncManager persists cookies; from 21 on, CookieManager.flush does.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context).sync()
        } else {
            CookieManager.getInstance().flush()
        }
    }
}
