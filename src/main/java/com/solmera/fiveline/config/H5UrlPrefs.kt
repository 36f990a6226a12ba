/*
 * String storage in the private "h5_url" SharedPreferences file: setString commits synchronously
 * and returns success, and getString returns defvalue when the key is absent.
 */
package com.solmera.fiveline.config

import android.content.Context
import com.solmera.fiveline.Application

object H5UrlPrefs {
    private var prefsName = "h5_url"

    /**
     * clear empties the whole file asynchronously through apply.
     */
    @JvmStatic fun clear() = Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply()

    @JvmStatic fun setString(key: String, value: String): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit()
    }

    @JvmStatic fun getString(key: String, defvalue: String): String {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defvalue) ?: defvalue
    }
}
