/*
 * Fallback resource ids and error texts: a background color, two default avatars, and generic data
 * and network messages.
 */
package com.solmera.fiveline.global

import com.solmera.fiveline.R

/**
 * 默认的等异常处理页面
 * */
object DefaultValue {
    @JvmField val BACKGROUND= R.color.color_F4F4F4
    @JvmField val HEAD= R.drawable.ic_default_head_circle
    @JvmField val HEAD_BLUR= R.drawable.ic_default_head_blur
    const val ERROR_MSG = "数据异常"
    const val ERROR_NET_MSG = "网络不给力，请稍后再试"
}
