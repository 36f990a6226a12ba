/*
 * Reads onboarding settings from GuideConsultPrefs. getStepBean parses the cached guide text again
 * on each call and picks one step, and canShowGuide combines the login state with two stored
 * flags.
 */
package com.solmera.fiveline.util

import com.solmera.fiveline.config.GuideConsultPrefs
import com.solmera.fiveline.model.guide.TextGuideBean
import com.solmera.fiveline.znet.rx.Convert

/**
 * 新手引导：各步的文案来自缓存的 "Guide_New_Text"（TextGuideCacheTask 保存），
 * 是否展示引导取决于登录状态和服务器的新手引导开关。
 */
object GuideManager {

    /**
     * 第 step 步（1 至 11）的文案，未缓存或无法解析时为 null
     */
    @JvmStatic
    fun getStepBean(step: Int): TextGuideBean.StepBean? {
        val json = GuideConsultPrefs.getString("Guide_New_Text", "")
        // An empty value means no text is cached.
        if (json.isEmpty()) return null
        val guide = try {
            Convert.fromJson(json, TextGuideBean::class.java)
        } catch (e: Exception) {
            // A parse error is handled as if nothing were cached.
            null
        } ?: return null
        return when (step) {
            1 -> guide.step1
            2 -> guide.step2
            3 -> guide.step3
            4 -> guide.step4
            5 -> guide.step5
            6 -> guide.step6
            7 -> guide.step7
            8 -> guide.step8
            9 -> guide.step9
            10 -> guide.step10
            11 -> guide.step11
            else -> null
        }
    }

    /**
     * 已登录，且老用户引导和新手引导的开关都开着
     */
    @JvmStatic
    fun canShowGuide(): Boolean {
        // Both flags default to true when unset, so a signed-in user sees the guide until a stored
        // false turns it off.
        return UserManager.isLoggedIn()
                && GuideConsultPrefs.getBoolean("Guide_Old_User_Enable", true)
                && GuideConsultPrefs.getBoolean("Guide_New_Super_Enable_Config", true)
    }
}
