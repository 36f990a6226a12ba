/*
 * Loads a user's dynamics list page by page and maps each result to UserDynamicView.
 * requestDynamicList sends uid, page and a fixed page size, and the callbacks look up page in
 * exParams to tell the first page from later ones. On the first page, or when no page is found,
 * problems become an empty-state view; on later pages they become showLoadFailed. onDataLoaded is
 * left empty because handleResponse, which also gets exParams, does the work.
 */
package com.solmera.fiveline.ui.user.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.user.UserDynamic
import com.solmera.fiveline.ui.user.lists.UserDynamicView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class UserDynamicPresenter : BasePresenter<UserDynamicView> {

    constructor(view : UserDynamicView) : super(view)

    override fun handleError(apiTag: HttpHelperTag, type: Int, exParams: MutableMap<String, Any>, response: String?) {
        super.handleError(apiTag, type, exParams, response)

        when(apiTag){
            HttpHelperTag.HTTPHelperTag_User_Dynamic_List -> {
                // Only types -1 and -2 are handled; any other error type changes nothing beyond
                // what super.handleError does.
                when (type) {
                    -1//网络不可用
                    -> {
                        val page: Int? = exParams.get("page") as? Int
                        // For example, page 3 with type -1 calls showLoadFailed and returns, while
                        // page 1 or a missing page shows the NetEmpty view.
                        if (null != page && 1 != page) {
                            mView.showLoadFailed()
                            return
                        }
                        this.mView.showEmpty(EmptyEnum.NetEmpty)
                    }
                    -2//请求失败,或者数据错误
                    -> {
                        val page: Int? = exParams.get("page") as? Int
                        if (null != page && 1 != page) {
                            mView.showLoadFailed()
                            return
                        }
                        this.mView.showEmpty(EmptyEnum.LoadErrorEmpty)
                    }
                }
            }
        }
    }

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
    }

    override fun handleResponse(tag: HttpHelperTag?, response: BaseApiResponse<*>?, exParams: MutableMap<String, Any>) {
        super.handleResponse(tag, response, exParams)
        when(tag){
            HttpHelperTag.HTTPHelperTag_User_Dynamic_List -> {
                val page: Int? = exParams.get("page") as? Int
                if(isSuccess(response)){//数据成功返回
                    val dynamic:UserDynamic ? = response?.data as? UserDynamic
                    // Parsed data is passed on as it is, even when its list holds no items.
                    if (dynamic != null) {
                        this@UserDynamicPresenter.mView.showDynamics(dynamic.list)
                        return
                    }else{
                        if(null != page && 1 != page){
                            mView.showLoadFailed()
                            return
                        }
                    }
                }else {
                    if(null != page && 1 != page){
                        mView.showLoadFailed()
                        return
                    }
                }

                // Reached only for the first page or a missing page, after a failed response or
                // data that is not a UserDynamic; both cases show NetEmpty, not LoadErrorEmpty.
                this.mView.showEmpty(EmptyEnum.NetEmpty)
            }
        }
    }

    fun requestDynamicList(uid:String, page : Int){
        val params = HashMap<String, Any>()
        params["uid"] = uid
        params["page"] = page
        // The page size is fixed at 10 for every request.
        params["pageSize"] = 10

        RequestHelper().execute(params, HttpHelperTag.HTTPHelperTag_User_Dynamic_List, UserDynamic::class.java, this)
    }
}
