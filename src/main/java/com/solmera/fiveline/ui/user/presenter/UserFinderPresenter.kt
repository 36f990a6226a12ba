/*
 * Loads a user's finder list page by page and feeds UserFinderView. requestFinderList sends uid,
 * page and a fixed page size of 10. handleResponse does the work while onDataLoaded stays empty.
 * The page looked up in exParams decides between showLoadFailed for later pages and an empty-state
 * view for the first page or a missing page.
 */
package com.solmera.fiveline.ui.user.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.user.UserFinder
import com.solmera.fiveline.ui.user.lists.UserFinderView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class UserFinderPresenter : BasePresenter<UserFinderView> {

    constructor(view : UserFinderView) : super(view)

    override fun handleError(apiTag: HttpHelperTag, type: Int, exParams: MutableMap<String, Any>, response: String?) {
        super.handleError(apiTag, type, exParams, response)
        when(apiTag){
            HttpHelperTag.HTTPHelperTag_User_Find_List -> {
                val page:Int ? = exParams.get("page") as? Int
                // The page check comes before the type switch, so a later page reports
                // showLoadFailed for every error type, not just -1 and -2.
                if(null != page && 1 != page){
                    mView.showLoadFailed()
                    return
                }

                // On the first page, an error type other than -1 or -2 shows no empty view.
                when (type) {
                    -1//网络不可用
                    -> {
                        this.mView.showEmpty(EmptyEnum.NetEmpty)
                    }
                    -2//请求失败,或者数据错误
                    -> {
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
            HttpHelperTag.HTTPHelperTag_User_Find_List -> {
                val page:Int ? = exParams.get("page") as? Int
                if(isSuccess(response)){//数据成功返回
                    val finder: UserFinder ? = response?.data as? UserFinder
                    // A parsed UserFinder is shown directly, whatever its list holds, and returns
                    // before any empty-state handling.
                    if (finder != null) {
                        this@UserFinderPresenter.mView.showFinders(finder.list)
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

                // Reached on the first page or with no page when the call fails or the data is not
                // a UserFinder; both cases show NetEmpty.
                this.mView.showEmpty(EmptyEnum.NetEmpty)
            }
        }
    }

    fun requestFinderList(uid:String, page : Int){
        val params = HashMap<String, Any>()
        params["uid"] = uid
        params["page"] = page
        params["pageSize"] = 10

        RequestHelper().execute(params, HttpHelperTag.HTTPHelperTag_User_Find_List, UserFinder::class.java, this)
    }
}
