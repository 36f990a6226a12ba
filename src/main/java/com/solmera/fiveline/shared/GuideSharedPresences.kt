/*
 * Records which guide screens have been shown, keyed by the Guide_ constants, in its own private
 * SharedPreferences file kept apart from the other preference objects. Each accessor reopens the
 * file through the Application instance. Saves commit synchronously and report success as a
 * Boolean, while clearInfo() wipes every guide key asynchronously with apply().
 */
package com.solmera.fiveline.shared

import com.solmera.fiveline.Application

object GuideSharedPresences {

    //发现模块的引导页
    const val Guide_Finder = "guide_finder"

    const val Guide_Finder_Business = "guide_finder_business"

    const val Guide_Finder_Report = "guide_finder_report"

    const val Guide_Finder_Rule = "guide_finder_rule"

    const val Guide_Finder_Apply = "guide_finder_apply"

    const val Guide_Finder_Week_Out = "guide_finder_week_out"

    //询价模块的引导页
    const val Guide_Consult = "guide_consult"

    //登录页cb引导
    const val Guide_Login = "guide_login"

    //钱包提现账户填写引导页
    const val Guide_Wallet_Apply    = "guide_wallet_apply"

    /**
     * A separate file name keeps these keys isolated, so clearInfo() here resets only the guide
     * flags and leaves other preferences alone.
     */
    private const val SP_NAME = "guide"

    fun  saveString(key: String,value: String): Boolean{
        return Application.getFApplication().getSharedPreferences(SP_NAME, 0).edit().putString(key,value).commit()
    }

    fun getString(key: String, defvalue: String): String = Application.getFApplication().getSharedPreferences(SP_NAME, 0).getString(key, defvalue) ?: defvalue


    fun saveBoolean(key: String, value: Boolean): Boolean = Application.getFApplication().getSharedPreferences(SP_NAME, 0).edit().putBoolean(key, value).commit()

    fun getBoolean(key: String,defvalue: Boolean): Boolean = Application.getFApplication().getSharedPreferences(SP_NAME, 0).getBoolean(key, defvalue)


    fun clearInfo() {
        Application.getFApplication().getSharedPreferences(SP_NAME, 0).edit().clear().apply()
    }
}
