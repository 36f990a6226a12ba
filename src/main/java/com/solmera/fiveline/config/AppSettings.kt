/*
 * Typed get and set helpers over one private SharedPreferences file, opened afresh on each call
 * through the context from Application.getFApplication(). Setters write a single key and commit
 * synchronously, returning whether the write was persisted; getters return the stored value or the
 * caller's default when the key is absent.
 */
package com.solmera.fiveline.config

import android.content.Context
import com.solmera.fiveline.Application

object AppSettings {
    /**
     * Every method reads this name, so reassigning it would send all later reads and writes to
     * another file.
     */
    private var prefsName = "app_set"

    @JvmStatic fun setInt(key: String, value: Int): Boolean {
        // commit blocks the calling thread until the write finishes.
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).commit()
    }

    @JvmStatic fun setLong(key: String, value: Long): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(key, value).commit()
    }

    @JvmStatic fun setString(key: String, value: String): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit()
    }

    @JvmStatic fun setBoolean(key: String, value: Boolean): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit()
    }

    @JvmStatic fun getInt(key: String, defvalue: Int): Int {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defvalue)
    }

    @JvmStatic fun getLong(key: String, defvalue: Long): Long {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, defvalue)
    }

    @JvmStatic fun getString(key: String, defvalue: String): String {
        // The elvis turns the platform String? into a non-null String, falling back to defvalue.
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defvalue) ?: defvalue
    }

    @JvmStatic fun getBoolean(key: String, defvalue: Boolean): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defvalue)
    }
}
