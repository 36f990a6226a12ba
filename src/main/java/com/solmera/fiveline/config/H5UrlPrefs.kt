package com.solmera.fiveline.config

import android.content.Context
import com.solmera.fiveline.Application

/**
 * Strings kept in their own "h5_url" file, so clear() drops them all without touching other
 * preferences.
 */
object H5UrlPrefs {
    private var prefsName = "h5_url"

    fun clear() = Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply()

    fun setValue(key: String, value: String): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit()
    }

    fun getValue(key: String, defvalue: String): String {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defvalue)
    }
}
