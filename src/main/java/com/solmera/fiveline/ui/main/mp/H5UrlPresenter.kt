/*
 * Fetches a list of web page URLs with an empty parameter map and caches each one in
 * H5UrlSharedPreferences under a fixed key. A non-null H5UrlList clears the store first and then
 * writes all fourteen entries. A missing or wrongly typed payload leaves the stored values as they
 * were.
 */
package com.solmera.fiveline.ui.main.mp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.h5.H5UrlList
import com.solmera.fiveline.shared.H5UrlSharedPreferences
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.*
import com.solmera.fiveline.znet.request.RxRequest

class H5UrlPresenter(mView: BaseView) : BasePresenter<BaseView>(mView) {

    fun loadH5UrlList() {
        val map = HashMap<String, Any>()
        RxRequest().doRequestData(
                map, HTTPHelperTag_H5_URL_LIST, H5UrlList::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when (apiTag) {
            HTTPHelperTag_H5_URL_LIST -> {
                val h5UrlList = modelRes?.data as? H5UrlList
                if (h5UrlList != null) {
                    // Clearing first removes any key that is not rewritten below, so the store
                    // holds only what this response supplied.
                    H5UrlSharedPreferences.clearInfo()
                    H5UrlSharedPreferences.saveString("userProtocol", h5UrlList.userProtocol)
                    H5UrlSharedPreferences.saveString("sysInfo", h5UrlList.sysInfo)
                    H5UrlSharedPreferences.saveString("disclaimer", h5UrlList.disclaimer)
                    H5UrlSharedPreferences.saveString("userHelp", h5UrlList.userHelp)
                    H5UrlSharedPreferences.saveString("discoverRule", h5UrlList.discoverRule)
                    H5UrlSharedPreferences.saveString("wbRateChart", h5UrlList.wbRateChart)
                    H5UrlSharedPreferences.saveString("wbRateChart2", h5UrlList.wbRateChart2)
                    H5UrlSharedPreferences.saveString("share_article", h5UrlList.share_article)
                    H5UrlSharedPreferences.saveString("share_video", h5UrlList.share_video)
                    H5UrlSharedPreferences.saveString("invite_extenal", h5UrlList.invite_extenal)
                    H5UrlSharedPreferences.saveString("app_invite", h5UrlList.app_invite)
                    H5UrlSharedPreferences.saveString("app_invite_face2face", h5UrlList.app_invite_face2face)
                    // The last two keys differ from their field names: help_wallet is stored as
                    // walletRule, and help_contribution as contributionRule.
                    H5UrlSharedPreferences.saveString("walletRule", h5UrlList.help_wallet)
                    H5UrlSharedPreferences.saveString("contributionRule", h5UrlList.help_contribution)
                }
            }

        }

    }
}
