package com.solmera.fiveline.global

/**
 * Cache keys. Changing a value leaves data already cached under the old key unreachable.
 */
object CacheConstants {
    /**
     * 历史记录缓存名
     */
    const val CACHE_NAME_HISTORY = "history"

    /**
     * 区域缓存
     * type = [object -> "area"]
     */
    const val AREA = "area"

    /**
     * 频道缓存
     * type = [object -> "channel"]
     */
    const val CHANNEL = "channel"

    /**
     * 用户信息缓存
     * type = [object -> "user"]
     */
    const val USER = "user"

    /**
     * 验证缓存
     * type = [object -> "check_cache"]
     */
    const val CHECK_CACHE = "check_cache"

    /**
     * 缓存游客个人中心信息
     */
    const val VISITOR_USER = "visitorUser"
    /**
     * 缓存上次点击登录是从哪里进入到战队的
     */
    const val USER_LAST_LOGIN_WAR = "userLastLoginWar"
}
