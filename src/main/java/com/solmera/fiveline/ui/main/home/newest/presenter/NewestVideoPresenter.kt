/*
 * Requests one page of videos for a category and passes the returned list to the view.
 * loadCategoryList sends the request with this presenter as the callback. onDataLoaded then
 * matches the reply by tag and hands its list to showInformation.
 */
package com.solmera.fiveline.ui.main.home.newest.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.video.VideoListResponse
import com.solmera.fiveline.ui.main.home.newest.view.NewestListView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class NewestVideoPresenter(infoView: NewestListView) : BasePresenter<NewestListView>(infoView) {

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            HttpHelperTag.HTTPHelperTag_homepage_categoryList -> {
                // The cast depends on the request for this tag having been made with
                // VideoListResponse::class.java, as loadCategoryList does.
                val response = response as VideoListResponse
                view.showInformation(response.data.getList())
            }
        }
    }

    fun loadCategoryList(page: Int, pageSize: Int, cid: String) {
        // The keys page, pageSize and cid become the request parameters.
        val params = HashMap<String, Any>()
        params["page"] = page
        params["pageSize"] = pageSize
        params["cid"] = cid
        RequestHelper().execute(params, HttpHelperTag.HTTPHelperTag_homepage_categoryList,
                VideoListResponse::class.java, this)
    }

}
