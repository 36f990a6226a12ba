/*
 * Requests a page of the items a user has sent, ten per page, expecting a HomeDataResponse body,
 * and passes the list or a failure state to the view. getSendList sends the id and page number.
 * The three-argument callbacks read "page" back from the returned parameter map: page 1 or a
 * missing page gets an empty state, while later pages only get loadMoreFail.
 */
package com.solmera.fiveline.ui.user.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.res.HomeDataResponse
import com.solmera.fiveline.ui.user.view.HomePageSendListView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class HomePageSendListPresenter(view: HomePageSendListView) : BasePresenter<HomePageSendListView>(view) {
    fun getSendList(id: String, page: Int) {
        //请求参数
        val requestParams = HashMap<String, Any>()
        // The id parameter is sent under the "uid" key.
        requestParams["uid"] = id
        requestParams["page"] = page
        requestParams["pageSize"] = 10
        RxRequest<Any>().doRequestData(requestParams, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Send_List,
                HomeDataResponse::class.java, this)
    }

    /**
     * Empty on purpose; the parameter-aware overload below does the work.
     */
    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?, requestParams: Map<String, Any>) {
        super.onLoadDataSuccess(apiTag, modelRes, requestParams)
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Send_List -> {
                // Stored as an Int by getSendList, so the safe cast normally succeeds; null is
                // handled as the first page.
                val page = requestParams["page"] as? Int

                // If isViewAttached rejects the response, the same page-based failure choice is
                // made as for a body that is not a HomeDataResponse.
                if (isViewAttached(modelRes)) {
                    val response = modelRes?.data
                    if (response is HomeDataResponse) {
                        getMvpView().loadSendListSuccess(response.list)
                    } else {
                        if (page != null && page != 1) {
                            getMvpView().loadMoreFail()
                        } else {
                            getMvpView().loadDataFail(EmptyEnum.NetEmpty)
                        }
                    }
                } else {
                    if (page != null && page != 1) {
                        getMvpView().loadMoreFail()
                    } else {
                        getMvpView().loadDataFail(EmptyEnum.NetEmpty)
                    }
                }
            }
        }
    }

    override fun loadDataFail(apiTag: InterfaceConfig.HttpHelperTag, errorCode: Int, requestParams: Map<String, Any>, msg: String?) {
        super.loadDataFail(apiTag, errorCode, requestParams, msg)
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Send_List -> {
                // -1 shows NetEmpty on page 1. Every other code, whether -2 or any server value,
                // takes the else branch and shows LoadErrorEmpty on page 1, so no failure is
                // silently dropped. On later pages both branches call loadMoreFail.
                if (errorCode == -1) {
                    val page = requestParams["page"] as? Int
                    if (page != null && page != 1) {
                        getMvpView().loadMoreFail()
                    } else {
                        getMvpView().loadDataFail(EmptyEnum.NetEmpty)
                    }
                } else {
                    val page = requestParams["page"] as? Int
                    if (page != null && page != 1) {
                        getMvpView().loadMoreFail()
                    } else {
                        getMvpView().loadDataFail(EmptyEnum.LoadErrorEmpty)
                    }
                }

            }
        }
    }
}
