/*
 * Fetches a list of strings for the no-interest feature and passes it to the view.
 * logoutAndShowOffline starts the request with no parameters and this presenter as callback.
 * onDataLoaded delivers the data only when isSuccess accepts the response.
 */
package com.solmera.fiveline.ui.main.home.recommend.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.StringListResponse
import com.solmera.fiveline.ui.main.home.recommend.view.NoInterestView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.LegacyRequestHelper

class NoInterestPresenter(informationView: NoInterestView) : BasePresenter<NoInterestView>(informationView) {
    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            HttpHelperTag.HTTPHelperTag_noInterestList -> {
                // Responses rejected by isSuccess are dropped here, so the view gets no call.
                if (isSuccess(response)) {
                    view.getNoInterestListSuccess((response as StringListResponse).data)
                }
            }
        }
    }

    fun logoutAndShowOffline() {
        LegacyRequestHelper<StringListResponse>().execute(null, HttpHelperTag.HTTPHelperTag_noInterestList, StringListResponse::class.java, this)
    }
}
