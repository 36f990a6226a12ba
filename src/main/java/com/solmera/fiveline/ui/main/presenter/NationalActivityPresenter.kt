/*
 * Requests the national activity endpoint with no parameters. When the response data is a
 * NationalActivityBean, its url is stored in H5UrlPrefs under "activity_nationcal" and the
 * RetryView is told to reload. Error callbacks do nothing.
 */
package com.solmera.fiveline.ui.main.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.activities.NationalActivityBean
import com.solmera.fiveline.ui.main.view.RetryView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

class NationalActivityPresenter(view: RetryView) : BasePresenter<RetryView>(view) {

    override fun handleError(apiTag: InterfaceConfig.HttpHelperTag, code: Int, params: Map<String, Any>?, msg: String?) {

    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_ACTIVITY_NATIONAL -> {
                val data = modelRes?.data
                // The smart cast also filters out a null modelRes or null data, so nothing is
                // stored or reloaded unless the payload has this type.
                if (data is NationalActivityBean) {
                    val url = data.url
                    H5UrlPrefs.setString("activity_nationcal", url)
                    // Reload runs only after the URL has been written, and only on a matching
                    // payload.
                    view.reload()
                }

            }
            else -> {
            }
        }
    }

    fun requestNationalActivity() {
        val params = HashMap<String, Any>()
        // This presenter is passed as the callback, so the result returns through onDataLoaded
        // under the same tag.
        RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_ACTIVITY_NATIONAL,
                NationalActivityBean::class.java, this@NationalActivityPresenter)
    }
}
