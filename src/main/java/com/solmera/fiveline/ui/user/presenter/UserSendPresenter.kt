/*
 * Loads the list of items a user has sent, page by page, and shows them through UserListView.
 * requestSendList sends the id as uid together with page and a fixed page size of 10.
 * handleResponse and handleError look up page in exParams, and onDataLoaded stays empty. Later
 * pages report problems with showLoadFailed, while the first page or a missing page switches to an
 * empty-state view.
 */
package com.solmera.fiveline.ui.user.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.res.HomeDataResponse
import com.solmera.fiveline.ui.user.lists.UserListView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class UserSendPresenter : BasePresenter<UserListView> {

    constructor(view : UserListView) : super(view)

    override fun handleError(apiTag: HttpHelperTag, type: Int, exParams: MutableMap<String, Any>, response: String?) {
        super.handleError(apiTag, type, exParams, response)
        when(apiTag){
            HttpHelperTag.HTTPHelperTag_User_Send_List -> {
                // Unlike -1, every other error type falls into the else branch and shows
                // LoadErrorEmpty on the first page.
                when (type) {
                    -1//网络不可用
                    -> {
                        val page:Int ? = exParams.get("page") as? Int
                        // For example, page 2 calls showLoadFailed and returns, while page 1 shows
                        // NetEmpty.
                        if(null != page && 1 != page){
                            mView.showLoadFailed()
                            return
                        }
                        this.mView.showEmpty(EmptyEnum.NetEmpty)
                    }
                    else//请求失败,或者数据错误
                     -> {
                        val page:Int ? = exParams.get("page") as? Int
                        if(null != page && 1 != page){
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
            HttpHelperTag.HTTPHelperTag_User_Send_List -> {
                val page:Int ? = exParams.get("page") as? Int
                if(isSuccess(response)){//数据成功返回
                    val user:HomeDataResponse ? = response?.data as? HomeDataResponse
                    if (user != null) {
                        // The result of getList() is passed on unchanged, with no check for an
                        // empty list.
                        this@UserSendPresenter.mView.showItems(user.getList())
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
                // Both a failed response and data that is not a HomeDataResponse end here on the
                // first page and show NetEmpty.
                this.mView.showEmpty(EmptyEnum.NetEmpty)
            }
        }
    }

    fun requestSendList(id:String, page : Int){
        val params = HashMap<String, Any>()
        // The id parameter is sent under the key uid.
        params["uid"] = id
        params["page"] = page
        params["pageSize"] = 10

        RequestHelper().execute(params, HttpHelperTag.HTTPHelperTag_User_Send_List, HomeDataResponse::class.java, this)
    }
}
