/*
 * Fetches one video's details by id and hands them to the video view. logoutAndShowLogin sends an
 * "id" parameter under the video detail tag, with this presenter as the callback. The reply comes
 * back through onDataLoaded, which casts the data to VideoInfo on success. Failures go through
 * handleError instead.
 */
package com.solmera.fiveline.ui.main.video.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.video.VideoInfo
import com.solmera.fiveline.ui.main.video.view.VideoView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class VideoDetailPresenter(view: VideoView) : BasePresenter<VideoView>(view) {

    override fun handleError(apiTag: HttpHelperTag, code: Int, params: Map<String, Any>, errorMsg: String) {
        when (code) {
            // Code 700 only hides the loading indicator and skips the base handler; any other code
            // shows loading first, then passes to BasePresenter's error handling.
            700 -> {
                getView().hideLoading()
            }
            else -> {
                getView().showLoading()
                super.handleError(apiTag, code, params, errorMsg)
            }
        }
    }

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Video_Detail -> {
                if (isSuccess(response)) {
                    // The cast relies on the data having been parsed as VideoInfo, the class
                    // passed to execute in logoutAndShowLogin.
                    var info: VideoInfo = response?.data as VideoInfo
                    getView().showVideoDetail(info)
                }
            }
            else -> {
            }
        }
    }

    fun logoutAndShowLogin(id: String) {
        var params: HashMap<String, Any> = HashMap<String, Any>()
        params["id"] = id
        RequestHelper().execute(params, HttpHelperTag.HTTPHelperTag_Video_Detail, VideoInfo::class.java, this)
    }
}
