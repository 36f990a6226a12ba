/*
 * Loads finder vote items one at a time and sends user actions on them, with every reply routed
 * through callbacks that branch on HttpHelperTag. getOneConsult and getNextOneConsult share the
 * isLoading flag, so a second load call is ignored while one is pending. The success and failure
 * callbacks for those two tags clear the flag again. operate encodes the caller's action into
 * action and type parameters, and the success callback reads those same parameters back to choose
 * what to report. Error codes 401 and 499 on any request call finderEliminate on the view.
 */
package com.solmera.fiveline.ui.finderfunciton.fp

import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.finder.FinderBusinessOperate
import com.solmera.fiveline.model.finder.FinderVoteItem
import com.solmera.fiveline.ui.finderfunciton.fv.FinderBusinessView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RxRequestCallback

class FinderBusinessPresenter(mView: FinderBusinessView) : BasePresenter<FinderBusinessView>(mView) {


    /**
     * Set to true before a load request and reset only in the GET_ONE or GET_ONE_NEXT branches of
     * the two callbacks; until one of them runs, both load methods return immediately.
     */
    var isLoading = false

    /**
     * 获取一条消息
     */
    fun getOneConsult(item_id: String?, timestamp: String?) {
        if (isLoading) return
        isLoading = true
        var params = HashMap<String, Any>()
        // A null or empty id or timestamp is left out of params entirely rather than sent empty.
        if (ObjectUtils.isNotEmpty(item_id)) {
            params["itemid"] = item_id!!
        }
        if (ObjectUtils.isNotEmpty(timestamp)) {
            params["lasttm"] = timestamp!!
        }
        RxRequestCallback().doRequestData(params,
                HttpHelperTag.HTTPHelperTag_Finder_GET_ONE, FinderVoteItem::class.java, this)
    }

    /**
     * 获取下一条消息
     * @param timestamp 时间戳
     *
     */
    fun getNextOneConsult(isFlag:Boolean,timestamp: String?) {
        if(isLoading) return
        isLoading = true

        // Unlike getOneConsult, this method shows the loading view before sending the request.
        mvpView.showLoadingView()
        var params = HashMap<String, Any>()
        // isflag is sent as 1 only when isFlag is true; false sends no isflag key at all.
        if (isFlag) {
            params["isflag"] = 1
        }
        if (ObjectUtils.isNotEmpty(timestamp)) {
            params["lasttm"] = timestamp!!
        }
        RxRequestCallback().doRequestData(params,
                HttpHelperTag.HTTPHelperTag_Finder_GET_ONE_NEXT, FinderVoteItem::class.java, this)
    }

    /**
     * 请求一个事件
     * @param action 操作类型，4 以 action 3、type 2 发送
     * @param item_id 事件id
     */
    fun operate(action: Int, item_id: String) {
        var params = HashMap<String, Any>()
        params["item_id"] = item_id
        // For example, operate(4, "7") sends action 3 and type 2, while operate(2, "7") sends
        // action 2 and type 1.
        if (action == 4) {
            params["action"] = 3
            params["type"] = 2
        } else {
            params["action"] = action
            params["type"] = 1
        }
        RxRequestCallback().doRequestData(params,
                HttpHelperTag.HTTPHelperTag_Finder_OPERATE_EVENT, FinderBusinessOperate::class.java, this)
    }

    /**
     * 返回成功
     */
    override fun onLoadDataSuccess(apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?, params: MutableMap<String, Any>) {
        super.onLoadDataSuccess(apiTag, modelRes, params)
        when (apiTag) {
            HttpHelperTag.HTTPHelperTag_Finder_GET_ONE -> {
                isLoading = false

                // In this branch a failed attachment check still calls loadDataFail(ContentEmpty)
                // on the view, whereas the NEXT branch returns silently.
                if (!isViewAttached(modelRes)) {
                    mvpView.loadDataFail(EmptyEnum.ContentEmpty)
                    return
                }

                val voteItem = modelRes?.data as? FinderVoteItem
                if (voteItem != null) {
                    mvpView.processVoteInfo(voteItem)
                } else {
                    mvpView.loadDataFail(EmptyEnum.ContentEmpty)
                }

            }
            HttpHelperTag.HTTPHelperTag_Finder_GET_ONE_NEXT -> {
                isLoading = false

                if (!isViewAttached(modelRes)) {
                    return
                }

                val voteItem = modelRes?.data as? FinderVoteItem
                if (voteItem != null) {
                    mvpView.processVoteInfo(voteItem)
                } else {
                    mvpView.loadDataFail(EmptyEnum.ContentEmpty)
                }

            }
            HttpHelperTag.HTTPHelperTag_Finder_OPERATE_EVENT -> {
                if (!isViewAttached(modelRes)) {
                    return
                }
                val businessOperate = modelRes?.data as? FinderBusinessOperate
                // Action and type come from the request params rather than the response, so this
                // dispatch works only because operate stored them as Int values.
                val action = params["action"] as? Int
                val type = params["type"] as? Int
                if (businessOperate == null || action == null) {
                    mvpView.loadDataFail("数据异常")
                    return
                }

                if (businessOperate.ret == 1) {
                    // Action 3 with type 2 is the encoded form of caller action 4, so it is
                    // reported back as 4; action 3 with type 1 falls through to the final else.
                    if (action == 3 && (type != null && type == 2)) {
                        mvpView.processOperateSuccess(4)
                    } else if (action == 1) {
                        // For action 1 the toast appears only when info exists and its score is
                        // not the string "0"; for action 2 it appears whenever info exists.
                        if (businessOperate.info != null && businessOperate.info.score != "0") {
                            mvpView.showReadToast(businessOperate.info, action)
                        }
                        mvpView.processOperateSuccess(action)
                    } else if (action == 2) {
                        if (businessOperate.info != null) {
                            mvpView.showReadToast(businessOperate.info, action)
                        }
                        mvpView.processOperateSuccess(action)
                    } else {
                        mvpView.processOperateSuccess(action)
                    }

                } else {
                    // A ret other than 1 reports the requested action, so a failed action 4 is
                    // reported as 4.
                    mvpView.processOperateFail(if (action == 3 && type == 2) 4 else action)
                }

            }
            else -> {

            }
        }

    }

    /**
     * 返回失败
     */
    override fun loadDataFail(apiTag: HttpHelperTag, errorCode: Int, params: MutableMap<String, Any>?, msg: String?) {
        super.loadDataFail(apiTag, errorCode, params, msg)
        when (apiTag) {
            HttpHelperTag.HTTPHelperTag_Finder_GET_ONE,
            HttpHelperTag.HTTPHelperTag_Finder_GET_ONE_NEXT-> {
                // An error code of -1 maps to NetEmpty and -2 maps to LoadErrorEmpty; any other
                // code shows FinderContentEmpty.
                if (errorCode == -1) {
                    mvpView.loadDataFail(EmptyEnum.NetEmpty)
                } else if (errorCode == -2) {
                    mvpView.loadDataFail(EmptyEnum.LoadErrorEmpty)
                } else {
                    mvpView.loadDataFail(EmptyEnum.FinderContentEmpty)
                }
                // The flag is cleared after the view has been notified, for both load tags.
                isLoading = false
            }
        }


        // This check runs for every tag, after the tag-specific handling, including failed operate
        // requests.
        if (errorCode == 401 || errorCode == 499) {
            mvpView.finderEliminate()
        }
    }

    /**
     * The two-argument overload is left empty; all success handling happens in the overload that
     * also receives the request params.
     */
    override fun onLoadDataSuccess(apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?) {

    }


}
