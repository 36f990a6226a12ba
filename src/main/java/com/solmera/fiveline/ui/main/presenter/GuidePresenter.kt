/*
 * Fetches the new-text guide and the main data, then caches each response as JSON in
 * GuideConsultPrefs on ThreadPool background tasks. The view is never called. Each response goes
 * to its own cache task, and errors are ignored.
 */
package com.solmera.fiveline.ui.main.presenter

import com.fentarex.library.thread.ThreadPool
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.guide.TextGuideBean
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class GuidePresenter(mView: BaseView) :
    BasePresenter<BaseView>(mView) {

    /**
     * Left empty and without a super call, so a failed request leaves both cached values
     * unchanged.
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
                HttpHelperTag.HTTPHelperTag_GUIDE_NEW_TEXT -> {
                    // No isSuccess check is made. The data is cached only when it is non-null and
                    // a TextGuideBean; anything else is skipped.
                    val respData = response?.data as? TextGuideBean
                    if (respData != null) {
                        ThreadPool.execute(TextGuideCacheTask(respData))
                    }

                }
                // Any non-null data object is cached, whatever its type.
                HttpHelperTag.HTTPHelperTag_DO_MAIN -> {
                    val respData = response?.data
                    if (respData != null) {
                        ThreadPool.execute(DoMainCacheTask(respData))
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sends the HTTPHelperTag_GUIDE_NEW_TEXT request with empty params. The result is handled in
     * onDataLoaded.
     */
    fun logoutAndShowOffline() {
        val params = HashMap<String, Any>()
        val baseHelper =
            RequestHelper()
        baseHelper.execute(
            params, HttpHelperTag.HTTPHelperTag_GUIDE_NEW_TEXT,
            TextGuideBean::class.java, this
        )
    }

    /**
     * The response is parsed with BaseApiResponse as the data class, and DoMainCacheTask
     * serializes whatever object ends up in data.
     */
    fun requestMainData() {
        val params = HashMap<String, Any>()
        val baseHelper =
            RequestHelper()
        baseHelper.execute(
            params, HttpHelperTag.HTTPHelperTag_DO_MAIN,
            BaseApiResponse::class.java, this
        )
    }
}
