package com.solmera.fiveline.config

import android.content.Context
import com.solmera.fiveline.Application

/**
 * Typed wrapper over the private "app_set" preferences file. Each call fetches the file again from
 * the application instance.
 */
object AppSettings {
    private var prefsName = "app_set"

    /**
     * Writes synchronously with commit(), so the caller blocks on disk I/O and gets true only if
     * the write reached storage.
     */
    fun setValue(key: String, value: Int): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).commit()
    }

    fun setValue(key: String, value: Long): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(key, value).commit()
    }

    fun setValue(key: String, value: String): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit()
    }

    fun setValue(key: String, value: Boolean): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit()
    }

    fun getValue(key: String, defvalue: Int): Int {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defvalue)
    }

    fun getValue(key: String, defvalue: Long): Long {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, defvalue)
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException.
     */
    fun getValue(key: String, defvalue: String): String {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defvalue)
    }

    fun getValue(key: String, defvalue: Boolean): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defvalue)
    }
}
