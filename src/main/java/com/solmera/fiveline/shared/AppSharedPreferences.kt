/*
 * Stores app-wide strings and flags in a private SharedPreferences file (mode 0) named by SP_NAME,
 * reopened through the Application instance on every call. Saves use commit(), so they write
 * synchronously and return whether the write succeeded. clearInfo() uses apply() and returns
 * before the disk write finishes.
 */
package com.solmera.fiveline.shared

import com.solmera.fiveline.Application

object AppSharedPreferences {

    const val APP_PERMISSION_ONLY_ONE = "app_permission_only_one"

    //用户操作的唯一标识
    const val USER_OPERATE_LIKE_ONLY_ONE = "user_operate_like_only_one"
    //存放是否已设置过新人免费福利的key
    const val APP_SET_NEW_WELFARE = "app_set_new_welfare"

    private const val SP_NAME = "app_set"

    fun  saveString(key: String,value: String): Boolean{
        return Application.getFApplication().getSharedPreferences(SP_NAME, 0).edit().putString(key,value).commit()
    }

    /**
     * The elvis turns the nullable platform result into a non-null String, so callers always get a
     * value.
     */
    fun getString(key: String, defvalue: String): String = Application.getFApplication().getSharedPreferences(SP_NAME, 0).getString(key, defvalue) ?: defvalue


    fun saveBoolean(key: String, value: Boolean): Boolean = Application.getFApplication().getSharedPreferences(SP_NAME, 0).edit().putBoolean(key, value).commit()

    fun getBoolean(key: String,defvalue: Boolean): Boolean = Application.getFApplication().getSharedPreferences(SP_NAME, 0).getBoolean(key, defvalue)


    fun clearInfo() {
        Application.getFApplication().getSharedPreferences(SP_NAME, 0).edit().clear().apply()
    }
}
