package com.solmera.fiveline.config

import android.content.Context
import com.solmera.fiveline.Application

/**
 * Boolean-only flags in the "guide" file. setBoolean commits synchronously and returns whether it
 * succeeded.
 */
object GuidePrefs {
    private var prefsName = "guide"

    @JvmStatic fun setBoolean(key: String, value: Boolean): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit()
    }

    @JvmStatic fun getBoolean(key: String, defvalue: Boolean): Boolean {
        return Application.getFApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defvalue)
    }
}
