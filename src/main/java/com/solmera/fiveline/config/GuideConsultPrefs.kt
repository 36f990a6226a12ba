package com.solmera.fiveline.config

import android.content.Context
import com.solmera.fiveline.Application

/**
 * Same typed access as AppSettings, but kept in a separate "guide_consult" file so clear() wipes
 * only these keys.
 */
object GuideConsultPrefs {
    private var prefsName = "guide_consult"

    /**
     * apply() writes asynchronously, unlike the commit()-based setters, so nothing reports whether
     * the clear reached disk.
     */
    fun clear() = Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply()

    /**
     * Returns commit()'s result, which is false when the write failed.
     */
    fun setValue(key: String, value: Int): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).commit()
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

    fun getValue(key: String, defvalue: String): String {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defvalue)
    }

    fun getValue(key: String, defvalue: Boolean): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defvalue)
    }
}
