/*
 * Fetches the list of H5 page URLs and stores each one in H5UrlPrefs under a fixed key. A single
 * request, sent by logoutAndShowOffline, leads to onDataLoaded. There, a non-null H5UrlList
 * replaces the whole stored set. Errors are ignored, so failed or unusable responses leave the
 * stored URLs unchanged.
 */
package com.solmera.fiveline.ui.main.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.h5.H5UrlList
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class H5UrlPresenter(mView: BaseView) :
    BasePresenter<BaseView>(mView) {

    /**
     * Left empty and without a super call, so a failed request keeps the URLs stored earlier.
     */
    override fun handleError(
        apiTag: InterfaceConfig.HttpHelperTag,
        code: Int,
        params: Map<String, Any>?,
        message: String?
    ) {
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
        tag?.let {
            when (tag) {
                HttpHelperTag.HTTPHelperTag_H5_URL_LIST -> {
                    val urlResp = response?.data as? H5UrlList

                    // The prefs are cleared before writing, so any key not written below is gone
                    // afterwards. When the data is null or not an H5UrlList, the old values stay.
                    if (urlResp != null) {
                        H5UrlPrefs.clear()
                        H5UrlPrefs.setString("userProtocol", urlResp.userProtocol)
                        H5UrlPrefs.setString("sysInfo", urlResp.sysInfo)
                        H5UrlPrefs.setString("disclaimer", urlResp.disclaimer)
                        H5UrlPrefs.setString("userHelp", urlResp.userHelp)
                        H5UrlPrefs.setString("discoverRule", urlResp.discoverRule)
                        H5UrlPrefs.setString("wbRateChart", urlResp.wbRateChart)
                        H5UrlPrefs.setString("wbRateChart2", urlResp.wbRateChart2)
                        H5UrlPrefs.setString("share_article", urlResp.share_article)
                        H5UrlPrefs.setString("share_video", urlResp.share_video)
                        H5UrlPrefs.setString("invite_extenal", urlResp.invite_extenal)
                        H5UrlPrefs.setString("app_invite", urlResp.app_invite)
                        H5UrlPrefs.setString("app_invite_face2face", urlResp.app_invite_face2face)
                        // Two stored keys differ from their field names: help_wallet is stored as
                        // walletRule and help_contribution as contributionRule. Code that reads
                        // the prefs must use these key names.
                        H5UrlPrefs.setString("walletRule", urlResp.help_wallet)
                        H5UrlPrefs.setString("contributionRule", urlResp.help_contribution)
                        H5UrlPrefs.setString("invite_friend", urlResp.invite_friend)
                        H5UrlPrefs.setString("invite_friend_rule", urlResp.invite_friend_rule)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sends the HTTPHelperTag_H5_URL_LIST request with empty params and H5UrlList as the result
     * class.
     */
    fun logoutAndShowOffline() {
        val params = HashMap<String, Any>()
        val baseHelper =
            RequestHelper()
        baseHelper.execute(
            params, HttpHelperTag.HTTPHelperTag_H5_URL_LIST,
            H5UrlList::class.java, this
        )
    }
}
