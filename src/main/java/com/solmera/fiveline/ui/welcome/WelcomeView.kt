/*
 * View for the welcome screen: one callback stores start-screen ad info, the other receives it,
 * possibly null.
 */
package com.solmera.fiveline.ui.welcome

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.advert.StartAdBean

/**
 * @Description: 欢迎页面的 view
 */
interface WelcomeView : BaseView {
    /**
     * 保存开屏的信息到本地
     */
    fun saveStartAdvertInfo(adBean: StartAdBean)

    fun getAdvertInfoSuccess(adBean: StartAdBean?)
}
