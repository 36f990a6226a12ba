/*
 * Requests one page of the home newest list and passes its entries to NewestView. getNewestList
 * sends page and pageSize under the HomePageNewest tag, with this presenter as the callback.
 * onDataLoaded then unpacks the reply for that tag only.
 */
package com.solmera.fiveline.ui.main.home.newest.np

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.video.VideoListResponse
import com.solmera.fiveline.ui.main.home.newest.mv.NewestView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.HTTPHelperTag_HomePageNewest
import com.solmera.fiveline.znet.request.RxRequest

/**
 * des：获取最新数据的逻辑
 */
class NewestPresenter(newestView: NewestView) : BasePresenter<NewestView>(newestView) {

    /**
     * 获取最新列表
     */
    fun getNewestList(page: Int, pageSize: Int) {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["pageSize"] = pageSize
        RxRequest<VideoListResponse>().doRequestData(
            map,
            HTTPHelperTag_HomePageNewest,
            VideoListResponse::class.java,
            this
        )
    }

    override fun onDataLoaded(apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when (apiTag) {
            HTTPHelperTag_HomePageNewest -> {
                val videoListModel = modelRes as VideoListResponse
                val info = videoListModel.data
                // The payload itself is cast to VideoListResponse again, and its getList supplies
                // the entries.
                val list = ((info) as VideoListResponse).getList()
                // filterNotNull drops null elements, so the view gets a List<InformationInfo>
                // without nulls; for example, [a, null, b] becomes [a, b].
                view.getNewestListSuccess(list.filterNotNull())
            }
            else -> {
            }
        }
    }
}
