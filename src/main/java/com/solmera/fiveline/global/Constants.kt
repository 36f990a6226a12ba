/*
 * Gathers app-wide values read by name: an image-resize query prefix that expects a width
 * appended, paging counts, list item view-type ints, user role and action type codes kept as
 * strings, and string keys and jump-source tags. All members are compile-time consts except
 * JG_DEVICE_ID, a var that can be reassigned at runtime.
 */
package com.solmera.fiveline.global

/**
 * Being a Kotlin object with const vals, each value is inlined into callers at compile time, so
 * changing one means recompiling every user.
 */
object Constants {
    // 图片缩放参数
    const val strategy = "?x-oss-process=image/resize,w_"

    // 视频分辨率720p
    const val IMAGE_720 = "720"

    // 视频分辨率360p
    const val IMAGE_360 = "360"

    // 幸运币无收益标志
    const val WB_NO_PROFIT = "0f"


    // 一次默认拉取10条/页
    const val CNT_NUMBER = 10

    // 首次拉取数量
    const val FIRST_CNT_NUMBER = 20

    // 缓存的资源最大　数量
    const val MAX_SIZE = 1000

    // 最小起始页
    const val MIN_PAGE = 1

    // 时间
    const val TIME = "time"

    // 用户id
    const val UID = "uid"

    // 初始页面数据
    const val INDEX = "index"

    // 资讯列表条目类型
    const val INFORMATION_ITEM_TYPE = 10

    // 视频详情条目类型
    const val VIDEO_DETAILS_ITEM_TYPE = 11

    // 关注资讯条目类型
    const val FOLLOW_INFORMATION_ITEM_TYPE = 12

    // 关注视频详情页面
    const val FOLLOW_VIDEO_DETAILS_ITEM_TYPE = 13

    //  福利页面banner数据
    const val BANNER = 14

    // 推荐热门
    const val RECOMMEND_HOT = 14

    // 团队返利标题
    const val FAMILY_POWER_DAY = 14

    // 团队返利详情
    const val FAMILY_POWER_DETAIL = 15

    // 福利邀请状态标题
    const val WB_DETAIL_HEAD = 1

    // 每天邀请人数
    const val WB_DETAIL_DAY = 2

    // 邀请人员信息
    const val WB_DETAIL_ITEM = 3

    // 发现者提示消失时间（毫秒）
    const val FINDER_DISMISS_TIME = 2000L

    // 举报原因返回
    const val REASONS = "reasonLists"
    //微信登录用户没有账号跳转到账号绑定页面的昵称
    const val NiCK_NAME = "nickName"

    //用户角色
    const val USER_ROLE_COMMON = "0"
    /**
     * Role codes are strings, so role fields must be compared with these String values, not with
     * ints.
     */
    const val USER_ROLE_CREATOR = "1"
    const val USER_ROLE_FINDER = "2"
    const val USER_ROLE_CREATOR_FINDER = "3"

    //0
    const val ZERO_STRING = "0"
    /**
     * Each small number exists as a String and Int pair so string fields and int fields can each
     * be compared without converting.
     */
    const val ZERO_INT = 0

    //1
    const val ONE_STRING = "1"
    const val ONE_INT = 1

    //2
    const val TWO_STRING = "2"
    const val TWO_INT = 2

    //3
    const val THREE_STRING = "3"
    const val THREE_INT = 3
    //11
    const val ELEVEN_STRING = "11"
    const val ELEVEN_INT = 11

    // 记录点击广告的开屏广告时间
    const val LAST_SHOW_ADVERT_TIME = "lastShowAdvertTime"

    // 注册
    const val ACTION_TYPE_REGISTER = "1"

    // 邀请成功时
    const val ACTION_TYPE_INVITE = "2"

    // 用户成为邀请好友
    const val ACTION_TYPE_INVITED = "3"

    // 用户成为好友
    const val ACTION_TYPE_FRIEND = "4"

    // 举报
    const val ACTION_TYPE_REPORT = "5"

    // 其他行为动作
    const val ACTION_TYPE_OTHER = "9"

    // 用户发布视频
    const val ACTION_TYPE_RELEASE = "10"

    // 用户阅读发现者发现的视频
    const val ACTION_TYPE_READING = "11"

    // 用户对视频点赞
    const val ACTION_TYPE_PRAISE = "12"

    // 用户对视频进行转发
    const val ACTION_TYPE_SHARE = "13"

    // 用户对视频进行评论
    const val ACTION_TYPE_COMMENT = "14"

    // 被邀请好友行为活跃之加座位
    const val ACTION_TYPE_INVITE_OTHER = "16"

    // 网络连接状态
    const val NET_CONNECTION = "net_connection"

    //绑定手机号码跳转类型
    const val FROM_BIND = "bind"
    /**
     * Same jump-type tag set as FROM_BIND; matched as plain strings, so spelling and case must
     * agree exactly.
     */
    const val FROM_LOGIN = "login"
    const val FROM_FORGET = "forget"
    const val FROM_CHANGE = "change"

    //支付宝绑定
    const val FROM_UNBINDALIPAY ="unbindAlipay"
    /**
     * Alipay tags sit beside FROM_UNBINDALIPAY and use camelCase, unlike the all-lowercase
     * phone-binding tags.
     */
    const val FROM_BINDALIPAY = "bindAlipay"
    const val FROM_WITHDRAW = "withdraw"

    // 发现者页面一级推荐
    const val ACTION_TYPE_FIND = "15"

    //  安卓配置，key = androidConfig
    const val ANDROID_CONFIG = "androidConfig"

    //  极光推送jiGuangDeviceId
    var JG_DEVICE_ID = ""

    //  搜索记录file
    const val key_search_history = "search_history"

}
