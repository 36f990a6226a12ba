/*
 * Loads one page of the home page list and passes its entries to the list view. loadVideoList
 * sends page and pageSize under the home page list tag, with this presenter as the callback. The
 * reply arrives in onDataLoaded, which matches that tag and, on success, unwraps the
 * VideoListResponse.
 */
package com.solmera.fiveline.ui.main.video.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.video.VideoListResponse
import com.solmera.fiveline.ui.main.video.view.InformationListView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class VideoListPresenter(view: InformationListView) : BasePresenter<InformationListView>(view) {


    fun loadVideoList(page: Int, pageSize: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["pageSize"] = pageSize
        RequestHelper().execute(params, HttpHelperTag.HTTPHelperTag_HOME_PAGE_LIST, VideoListResponse::class.java, this)
    }

    override fun onDataLoaded(apiTag: HttpHelperTag, modelRes: BaseApiResponse<*>) {
        when (apiTag) {
            // Other tags fall through the when with no action; the cast relies on
            // VideoListResponse being the class given to execute in loadVideoList.
            HttpHelperTag.HTTPHelperTag_HOME_PAGE_LIST -> {
                if (isSuccess(modelRes)) {
                    var listResponse: VideoListResponse = modelRes.data as VideoListResponse
                    getView().showInformationList(listResponse.getList())
                }
            }
        }
    }
}
