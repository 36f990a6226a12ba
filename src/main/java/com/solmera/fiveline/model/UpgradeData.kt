package com.solmera.fiveline.model

import java.io.Serializable

/**
 * 版本升级
 */
class UpgradeData(
        var id: String? = "-1", //id
        var platform: String? = "",               // 平台
        var client_version: String? = "",         //当前版本
        var is_force: String? = "",              //是否强制
        var apk_url: String? = "",               //地址外链
        var ungrade_point: String? = "",      //升级点
        var state: String? = "0",                 //状态
        var create_time: String? = "",
        var update_time: String? = ""
) : BaseApiResponse<UpgradeData>() , Serializable
