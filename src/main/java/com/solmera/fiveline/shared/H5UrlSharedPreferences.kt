/*
 * Caches web page addresses under the named keys in a dedicated private SharedPreferences file.
 * Unlike the other preference objects it offers only string access. saveString() commits
 * synchronously and returns the write result, getString() yields defvalue when nothing is stored,
 * and clearInfo() empties the file asynchronously.
 */
package com.solmera.fiveline.shared

import com.solmera.fiveline.Application

object H5UrlSharedPreferences {

    const val Invite_Home = "app_invite"//邀请有奖的h5地址

    const val Invite_Face_2_Face = "app_invite_face2face"//邀请有奖的h5地址

    const val Invite_Extenal = "invite_extenal"//邀请海报的h5地址

    const val User_Protocol = "userProtocol"//《注册用户协议》
    const val Contribution_Rule = "contributionRule"//《贡献力定义》
    const val Wallet_Rule = "walletRule"//《钱包相关规则》
    const val User_Help = "userHelp"//《用户帮助中心》
    const val System_info = "sysInfo"//《系统信息》
    const val Share_Video    = "share_video"//分享用视频的h5
    const val Share_Article    = "share_article"//分享用文章的h5
    const val Disclaimer = "disclaimer"//免责声明
    const val Discover_Rule = "discoverRule"   //发现规则说明

    const val Wb_Rate_Chart = "wbRateChart" //微币汇率走势(前)

    const val Wb_Rate_Chart2 = "wbRateChart2" //微币汇率走势(后)

    /**
     * After clearInfo() runs, getString() returns each caller's default for every key until
     * saveString() stores an address again.
     */
    private const val SP_NAME = "h5_url"

    fun  saveString(key: String,value: String): Boolean{
        return Application.getFApplication().getSharedPreferences(SP_NAME, 0).edit().putString(key,value).commit()
    }

    fun getString(key: String, defvalue: String): String = Application.getFApplication().getSharedPreferences(SP_NAME, 0).getString(key, defvalue) ?: defvalue


    fun clearInfo() {
        Application.getFApplication().getSharedPreferences(SP_NAME, 0).edit().clear().apply()
    }
}
