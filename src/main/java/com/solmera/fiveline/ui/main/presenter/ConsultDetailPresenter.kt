/*
 * Loads one consult item's detail by id and turns the result into either a rendered detail or an
 * empty-state screen. loadConsultDetail sends the request with this presenter as the callback, and
 * the answer comes back through onDataLoaded or handleError under the HTTPHelperTag_Consult_Detail
 * tag. When the data can be used, a browsing-history row keyed by item_id is written to LitePal in
 * the background, and the formatted detail is then passed to the view.
 */
package com.solmera.fiveline.ui.main.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.collect.HistoryBean
import com.solmera.fiveline.model.consult.ConsulDetailHttp
import com.solmera.fiveline.model.consult.formatConsultData
import com.solmera.fiveline.ui.main.view.ConsultDetailView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper
import org.litepal.crud.callback.SaveCallback

class ConsultDetailPresenter(view: ConsultDetailView) :
    BasePresenter<ConsultDetailView>(view) {

    /**
     * Runs the base handling first. Then, for the detail tag only, it maps the code to an
     * empty-view type: -1 gives NetEmpty, 700 gives LoadDeleteEmpty, and any other code, such as
     * 500, gives LoadErrorEmpty. Errors under other tags get no extra handling here.
     */
    override fun handleError(
        apiTag: InterfaceConfig.HttpHelperTag,
        code: Int,
        params: Map<String, Any>?,
        message: String?
    ) {
        super.handleError(apiTag, code, params, message)
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Detail -> {
                view.showEmpty(
                    when (code) {
                        -1 -> EmptyEnum.NetEmpty
                        700 -> EmptyEnum.LoadDeleteEmpty
                        else -> EmptyEnum.LoadErrorEmpty
                    }
                )
            }
            else -> {
            }
        }
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
        tag?.let {
            when (tag) {
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Detail -> {
                    // When isSuccess returns false, this method makes no view call, so the screen
                    // stays as it was.
                    if (isSuccess(response)) {
                        val consultResp = response?.data as? ConsulDetailHttp

                        val consultDetail = formatConsultData(consultResp)
                        // Both the formatted result and the raw detail are needed, because the
                        // history record below reads fields of detail. If either is null, the view
                        // shows LoadErrorEmpty and the method returns before anything is saved.
                        if (consultDetail == null || consultResp?.detail == null) {
                            view.showEmpty(EmptyEnum.LoadErrorEmpty)
                            return
                        }

                        // headImg stays empty when imgs is null or has no entries. With three
                        // images it takes the 360 URL of index 0.
                        var headImg = ""
                        if (consultResp?.detail?.imgs != null && consultResp?.detail?.imgs?.size ?: 0 > 0) {
                            headImg = consultResp?.detail?.imgs?.get(0)?.get360Url()!!
                        }

                        // The row takes its id, type, title, author nickname and comment count
                        // from the detail. It also stores the fixed string "0" and the current
                        // time in milliseconds.
                        val hisBean = HistoryBean(
                            consultResp?.detail?.item_id,
                            consultResp?.detail?.info_type,
                            consultResp?.detail?.title,
                            consultResp.detail.uinfo.nickname,
                            consultResp?.detail?.comment_count,
                            headImg,
                            "0",
                            System.currentTimeMillis()
                        )

                        // The "item_id = ?" condition makes LitePal update an existing row for the
                        // same item instead of adding a second one. The callback ignores the
                        // result, so the outcome of the save never affects the screen.
                        hisBean.saveOrUpdateAsync("item_id = ?", consultResp?.detail?.item_id)
                            .listen(object : SaveCallback {
                                override fun onFinish(success: Boolean) {
                                }
                            })
                        // The detail is shown without waiting for the asynchronous save to finish.
                        view.showConsultDetail(consultDetail)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The only parameter is "id". The response is parsed as ConsulDetailHttp and comes back
     * through onDataLoaded or handleError.
     */
    fun loadConsultDetail(id: String) {
        val params = HashMap<String, Any>()
        params["id"] = id
        val baseHelper = RequestHelper()
        baseHelper.execute(
            params, HttpHelperTag.HTTPHelperTag_Consult_Detail,
            ConsulDetailHttp::class.java, this
        )
    }
}
