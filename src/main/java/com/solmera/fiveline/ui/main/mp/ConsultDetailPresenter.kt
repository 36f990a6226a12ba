/*
 * Fetches one content item's detail by id, converts it with formatConsultData, saves a HistoryBean
 * row for it locally and shows the result through ConsultDetailView. getDetailInfo sends the
 * request, onLoadDataSuccess handles the parsed ConsulDetailHttp, and loadDataFail turns error
 * codes into empty-state kinds. A response that has no detail or gives no model shows
 * LoadErrorEmpty.
 */
package com.solmera.fiveline.ui.main.mp

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.collect.HistoryBean
import com.solmera.fiveline.model.consult.ConsulDetailHttp
import com.solmera.fiveline.model.consult.formatConsultData
import com.solmera.fiveline.ui.main.mv.ConsultDetailView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

import org.litepal.crud.callback.SaveCallback

class ConsultDetailPresenter constructor(view: ConsultDetailView) : BasePresenter<ConsultDetailView>(view) {


    /***根据id 获取资讯详情
     * @param id  资讯id
     */
    fun getDetailInfo(id: String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        RxRequest<Any>().doRequestData(
            map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Detail, ConsulDetailHttp::class.java, this

        );
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Detail -> {
                if (!isViewAttached(modelRes)) {
                    return
                }
                var data = modelRes?.data
                if (data != null && data is ConsulDetailHttp) {
                    var consultModel = formatConsultData(data)
                    // Both a formatted model and a non-null detail are needed; if either is
                    // missing, LoadErrorEmpty is shown instead of content.
                    if (consultModel != null && data.detail != null) {
                        // The stored thumbnail is the 360 URL of the first image; it stays an
                        // empty string when imgs is null or empty.
                        var url: String = ""
                        if (data.detail.imgs != null) {
                            if (data.detail.imgs.isNotEmpty())
                                url = data.detail.imgs[0].get360Url()!!
                        }
                        var history = HistoryBean(
                            data.detail.item_id, data.detail.info_type, data.detail.title, data.detail.uinfo.nickname,
                            data.detail.comment_count, url, "0", System.currentTimeMillis())

                            // The save runs asynchronously. It updates the row whose item_id
                            // matches, or inserts a new one, so opening the same item twice keeps
                            // one row with a newer timestamp. The result of the save is ignored,
                            // and the view is updated without waiting for it.
                            history.saveOrUpdateAsync("item_id = ?",data.detail.item_id).listen(object : SaveCallback {
                                override fun onFinish(success: Boolean) {}
                            })

                        getMvpView().loadConsultDetailSuccess(consultModel)

                    } else {
                        getMvpView().loadDataFail(EmptyEnum.LoadErrorEmpty)
                    }
                } else {
                    getMvpView().loadDataFail(EmptyEnum.LoadErrorEmpty)

                }
            }
        }

    }


    override fun loadDataFail(
        apiTag: InterfaceConfig.HttpHelperTag,
        errorCode: Int,
        params: MutableMap<String, Any>?,
        msg: String?
    ) {
        // The base handling runs first; after that, only the detail tag gets a specific empty
        // state.
        super.loadDataFail(apiTag, errorCode, params, msg)
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Detail -> {
                // -1 shows NetEmpty, 700 shows LoadDeleteEmpty, and any other code shows
                // LoadErrorEmpty.
                if (errorCode == -1) {
                    getMvpView().loadDataFail(EmptyEnum.NetEmpty)
                } else if (errorCode == 700) {
                    // 700: 内容已被删除
                    getMvpView().loadDataFail(EmptyEnum.LoadDeleteEmpty)
                } else {
                    getMvpView().loadDataFail(EmptyEnum.LoadErrorEmpty)
                }
            }
        }
    }




}
