/*
 * Typed helpers over the private "guide_consult" SharedPreferences file, plus a wipe and a
 * counter. Setters commit synchronously and report success, and getters fall back to the supplied
 * default. increment reads the current int and writes back the sum, so increment(k, 2) on a stored
 * 3 leaves 5.
 */
package com.solmera.fiveline.config

import android.content.Context
import com.solmera.fiveline.Application

object GuideConsultPrefs {
    private var prefsName = "guide_consult"

    /**
     * Removes every key with apply, so the wipe is written asynchronously and returns nothing,
     * unlike the commit-based setters.
     */
    @JvmStatic fun clear() = Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply()

    @JvmStatic fun setInt(key: String, value: Int): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).commit()
    }

    @JvmStatic fun setString(key: String, value: String): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit()
    }

    @JvmStatic fun setBoolean(key: String, value: Boolean): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit()
    }

    @JvmStatic fun getInt(key: String, defvalue: Int): Int {
        // Reading a key that was stored as a different type throws ClassCastException.
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defvalue)
    }

    @JvmStatic fun getString(key: String, defvalue: String): String {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defvalue) ?: defvalue
    }

    @JvmStatic fun getBoolean(key: String, defvalue: Boolean): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defvalue)
    }

    /**
     * Adds step to the stored count (0 when absent).
     */
    @JvmStatic fun increment(key: String, step: Int) = setInt(key, getInt(key, 0) + step)
}
