/*
 * Drives a finder voting screen that works on one item at a time. It fetches a given item or the
 * next one, sends an operation on an item, and deletes flags, reporting each result to a
 * FinderBusinessView. The loading flag lets only one fetch run at a time. It is cleared only when
 * a fetch tag completes or fails, so every fetch path must reach one of those branches. Operation
 * results are decoded by reading the action back from the request params. Both handleResponse and
 * handleError call the base class first, and onDataLoaded does nothing here.
 */
package com.solmera.fiveline.ui.finderfunciton.presenter

import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.finder.FinderBusinessOperate
import com.solmera.fiveline.model.finder.FinderVoteItem
import com.solmera.fiveline.ui.finderfunciton.view.FinderBusinessView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

class FinderVotePresenter(mView: FinderBusinessView) : BasePresenter<FinderBusinessView>(mView) {


    /**
     * Set by loadItem and loadNextItem. Cleared only in the GET_ONE and GET_ONE_NEXT branches of
     * handleResponse and handleError. While it is true, further fetch calls return at once.
     */
    private var loading = false

    fun loadItem(itemId: String?, lastTime: String?) {
        if (loading) return
        loading = true
        val params = HashMap<String, Any>()

        // ObjectUtils.isNotEmpty is false for both null and an empty string, so such values are
        // left out. The check also rules out null before the !! below.
        if (ObjectUtils.isNotEmpty(itemId)) {
            params["itemid"] = itemId!!
        }
        if (ObjectUtils.isNotEmpty(lastTime)) {
            params["lasttm"] = lastTime!!
        }

        RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_GET_ONE, FinderVoteItem::class.java, this)
    }

    fun loadNextItem(init: Boolean, lastTime: String?) {
        if (loading) return
        loading = true
        // Tells the view that loading has finished before the request is sent, not when it
        // returns.
        view.onLoadFinished()
        val params = HashMap<String, Any>()
        // isflag=1 is sent only when init is true. Otherwise it is left out.
        if (init) {
            params["isflag"] = 1
        }

        if (ObjectUtils.isNotEmpty(lastTime)) {
            params["lasttm"] = lastTime!!
        }
        RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_GET_ONE_NEXT, FinderVoteItem::class.java, this)
    }

    fun operateItem(id: Int, itemId: String) {
        val params = HashMap<String, Any>()
        params["item_id"] = itemId
        // Id 4 becomes action 3 with type 2. Any other id is sent as its own action with type 1,
        // so id 2 gives action=2 and type=1. handleResponse reads the action back from these
        // params.
        if (id == 4) {
            params["action"] = 3
            params["type"] = 2
        } else {
            params["action"] = id
            params["type"] = 1
        }
        RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_OPERATE_EVENT, FinderBusinessOperate::class.java, this)
    }


    fun deleteFlag(itemIds: String) {
        val params = HashMap<String, Any>()
        params["item_id"] = itemIds
        // Same tag as FinderMarkPresenter.deleteMarks, but the body is parsed as
        // FinderBusinessOperate.
        RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_DEL_FALG, FinderBusinessOperate::class.java, this)
    }

    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
    }

    override fun handleError(apiTag: InterfaceConfig.HttpHelperTag, code: Int, params: Map<String, Any>?, message: String?) {
        super.handleError(apiTag, code, params, message)
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_GET_ONE,
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_GET_ONE_NEXT -> {
                //错误处理
                val emptyEnum: EmptyEnum = when (code) {
                    -1 -> {
                        EmptyEnum.NetEmpty
                    }
                    -2 -> {
                        EmptyEnum.LoadErrorEmpty
                    }
                    else -> {
                        EmptyEnum.FinderContentEmpty
                    }
                }
                // Code -1 maps to NetEmpty, -2 to LoadErrorEmpty and any other code to
                // FinderContentEmpty. Loading is then cleared so that a later fetch can run.
                view.showEmpty(emptyEnum)
                loading = false
            }
        }
        //认证过期
        if ((code == 401) || (code == 499)) {
            // Runs for every tag, including tags the when above does not handle.
            view.onRefresh()
        }
    }

    override fun handleResponse(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?, params: Map<String, Any>) {
        super.handleResponse(tag, response, params)
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_GET_ONE -> {
                loading = false
                // Here both a failed check and a missing item end at showEmpty(ContentEmpty).
                if (isSuccess(response)) {
                    val info = response?.data as? FinderVoteItem
                    if (info != null) {
                        view.onVoted(info)
                        return
                    }
                }

                view.showEmpty(EmptyEnum.ContentEmpty)
            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_GET_ONE_NEXT -> {
                loading = false
                // Unlike GET_ONE, a failed check here returns without an empty view. Loading was
                // already cleared above.
                if (!isSuccess(response)) {
                    return
                }
                val info = response?.data as? FinderVoteItem
                if (info != null) {
                    view.onVoted(info)
                    return
                }
                view.showEmpty(EmptyEnum.ContentEmpty)
            }

            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_OPERATE_EVENT -> {
                if (!isSuccess(response)) {
                    return
                }
                val operate = response?.data as? FinderBusinessOperate

                // The action comes from the request params, not the response. Missing params or a
                // missing body both lead to loadDataFail.
                val action = params["action"] as? Int
                val type = params["type"] as? Int
                if (operate != null && action != null) {
                    // Any ret other than 1 reports onMarked(action) and stops. With ret 1, only
                    // onDelete runs in these cases: action 1 with no info or with info.score "0",
                    // action 2 with no info, or any other action such as 3 from id 4. In every
                    // other case onOperate(info, action) runs before onDelete(action).
                    if (operate.ret != 1) {
                        view.onMarked(action)
                    } else {
                        if (action == 1) {
                            if (operate.info == null) {
                                view.onDelete(action)
                                return
                            } else {
                                val info = operate.info
                                if (info?.score == "0") {
                                    view.onDelete(action)
                                    return
                                }
                            }
                        } else if (action == 2) {
                            if (operate.info == null) {
                                view.onDelete(action)
                                return
                            }
                        } else {
                            view.onDelete(action)
                            return
                        }

                        view.onOperate(operate.info, action)
                        view.onDelete(action)
                    }
                } else {
                    view.loadDataFail("数据异常")
                }
            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_DEL_FALG -> {
                if (!isSuccess(response)) {
                    return
                }
                val operate = response?.data as? FinderBusinessOperate
                if (operate != null) {
                    // Success is reported as onDelete(4). A ret other than 1 and a missing body
                    // both give loadDataFail.
                    if (operate.ret == 1) {
                        view.onDelete(4)
                    } else {
                        view.loadDataFail("数据异常")
                    }
                } else {
                    view.loadDataFail("数据异常")
                }
            }
        }
    }
}
