/*
 * Loads one page of a user's dynamic list, ten items per page, and tells the view to show the
 * items, a load-more failure or a full-screen empty state. getDynamicList sends uid, page and
 * pageSize through RxRequest. The same map comes back in the three-argument callbacks, which read
 * "page" from it to tell the first page from later ones.
 */
package com.solmera.fiveline.ui.user.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.user.UserDynamic
import com.solmera.fiveline.ui.user.view.HomePageDynamicView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class HomePageDynamicListPresenter(view: HomePageDynamicView) : BasePresenter<HomePageDynamicView>(view) {

    /**
     * 获取首页帖子列表的数据
     *
     * @param uid   用户id
     * @param page     请求的具体页
     */
    fun getDynamicList(uid: String, page: Int) {
        //请求参数
        val requestParams = HashMap<String, Any>()
        requestParams["uid"] = uid
        requestParams["page"] = page
        requestParams["pageSize"] = 10
        RxRequest<Any>().doRequestData(requestParams
                , InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Dynamic_List
                , UserDynamic::class.java, this)
    }

    /**
     * Left empty because this presenter reacts only in the overload that also receives the request
     * parameters.
     */
    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {

    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?, requestParams: Map<String, Any>) {
        super.onLoadDataSuccess(apiTag, modelRes, requestParams)
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Dynamic_List -> {
                // Read back as Int because getDynamicList stored an Int; a missing or differently
                // typed value gives null, which is treated like page 1.
                val page = requestParams["page"] as? Int

                // When isViewAttached returns false for this response, the same page-based failure
                // choice is made as for a body that is not a UserDynamic.
                if (isViewAttached(modelRes)) {
                    val dynamic = modelRes?.data
                    if (dynamic is UserDynamic) {
                        getMvpView().loadDynamicListSuccess(dynamic.list)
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
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Dynamic_List -> {
                // Only -1 and -2 reach the view: on page 1 they show NetEmpty and LoadErrorEmpty
                // respectively, and on later pages both give loadMoreFail, e.g. -2 with page 3
                // calls loadMoreFail. Any other code leaves the view unchanged here.
                if (errorCode == -1) {
                    val page = requestParams["page"] as? Int
                    if (page != null && page != 1) {
                        getMvpView().loadMoreFail()
                    } else {
                        getMvpView().loadDataFail(EmptyEnum.NetEmpty)
                    }
                } else if (errorCode == -2) {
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
