/*
 * Fetches a page of a user's finder list, ten at a time, and maps each outcome onto the view.
 * getFindList sends uid, page and pageSize, and the callback overload that also receives those
 * parameters reads "page" back. It uses that page to choose between loadFinderListSuccess,
 * loadMoreFail on later pages, and an empty state on the first page.
 */
package com.solmera.fiveline.ui.user.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.user.UserFinder
import com.solmera.fiveline.ui.user.view.HomePageFinderView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class HomePageFinderListPresenter(view: HomePageFinderView) : BasePresenter<HomePageFinderView>(view) {

    fun getFindList(uid: String, page: Int) {
        //请求参数
        val requestParams = HashMap<String, Any>()
        requestParams["uid"] = uid
        requestParams["page"] = page
        requestParams["pageSize"] = 10
        RxRequest<Any>().doRequestData(requestParams
                , InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Find_List
                , UserFinder::class.java, this)
    }

    /**
     * Intentionally empty; handling happens in the overload that gets the request parameters.
     */
    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?, requestParams: Map<String, Any>) {
        super.onLoadDataSuccess(apiTag, modelRes, requestParams)
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Find_List -> {
                // A missing or non-Int page gives null and is handled like the first page.
                val page = requestParams["page"] as? Int
                // A false isViewAttached result is treated like a body that is not a UserFinder.
                if (isViewAttached(modelRes)) {
                    val finder = modelRes?.data
                    if (finder is UserFinder) {
                        getMvpView().loadFinderListSuccess(finder.list)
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
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Find_List -> {
                val page = requestParams["page"] as? Int
                // The page check comes first, so any error code on a later page yields
                // loadMoreFail. On page 1 or an unknown page, only -2 and -1 show an empty state.
                // For example, error code 500 on page 1 matches no branch and leaves the view as
                // it is.
                if (page != null && page != 1) {
                    getMvpView().loadMoreFail()
                } else if (errorCode == -2) {
                    getMvpView().loadDataFail(EmptyEnum.LoadErrorEmpty)
                } else if (errorCode == -1) {
                    getMvpView().loadDataFail(EmptyEnum.NetEmpty)
                }
            }
        }
    }
}
