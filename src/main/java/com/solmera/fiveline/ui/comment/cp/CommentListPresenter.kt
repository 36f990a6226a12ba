/*
 * Requests an item's comments and turns the responses into calls on the attached CommentListView.
 * loadCommentList() picks an endpoint by type and passes this presenter to RxRequest as the
 * callback. Results come back through onLoadDataSuccess() or loadDataFail(), which tell the
 * requests apart by apiTag. The page read back from the params marks page 1 as a fresh load and
 * later pages as load-more, and this decides both the section headers and which failure method the
 * view receives.
 */
package com.solmera.fiveline.ui.comment.cp

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.comment.CommentItem
import com.solmera.fiveline.model.comment.CommentListItem
import com.solmera.fiveline.ui.comment.cv.CommentListView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class CommentListPresenter(view: CommentListView): BasePresenter<CommentListView>(view) {

    /**
     * 请求评论列表
     */
    fun loadCommentList(type: Int, page: Int,consultId: String,commentId: String) {
        // Type 1 asks for the item's top-level comments, and type 2 asks for the replies under
        // commentId. Any other type sends no request, so the view never gets a callback.
        val map = HashMap<String, Any>()
        if (type == 1) {
            map["item_id"] = consultId//资讯id
            map["page"] = page
            map["pageSize"] = 10
            RxRequest<CommentItem>().doRequestData(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_List, CommentItem::class.java, this)
        } else if (type == 2) {
            map["item_id"] = consultId
            map["comment_id"] = commentId
            map["page"] = page
            map["pageSize"] = 10
            RxRequest<CommentItem>().doRequestData(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_Detail, CommentItem::class.java, this)
        }
    }


    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?, params: Map<String, Any>) {
        super.onLoadDataSuccess(apiTag, modelRes, params)

        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_List -> {
                // The page is read back from the echoed request params, because the response
                // itself does not say whether this was the first page.
                val page =  params["page"] as? Int
                if (isViewAttached(modelRes)) {
                    val commentData = modelRes?.data as? CommentItem
                    if (commentData != null) {
                        val listData = ArrayList<CommentListItem>()
                        if (commentData.hotcomment != null && commentData.hotcomment.size > 0) {
                            // Section headers are added only on page 1, and so are hot comments.
                            // For example, page 1 with 2 hot and 5 recent comments yields 9 rows:
                            // the hot header, 2 hot, the recent header, then 5 recent. Later pages
                            // return only recent comments.
                            if (page != null && page == 1) {
                                val hotTitle = CommentListItem()
                                hotTitle.type = 1
                                listData.add(hotTitle)
                                listData.addAll(commentData.hotcomment)
                            }
                        }
                        if (commentData.list != null && commentData.list.size > 0) {
                            if (page != null && page == 1) {
                                val nearTitle = CommentListItem()
                                nearTitle.type = 2
                                listData.add(nearTitle)
                            }
                            listData.addAll(commentData.list)
                        }
                        getMvpView().loadCommentListSuccess(listData)
                    } else if (page != null && page != 1) {
                        getMvpView().loadMoreFail()
                    } else {
                        getMvpView().loadDataFail(EmptyEnum.NetEmpty)
                    }
                } else if (page != null && page != 1) {
                    getMvpView().loadMoreFail()
                } else {
                    getMvpView().loadDataFail(EmptyEnum.NetEmpty)
                }


            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_Detail -> {
                if (isViewAttached(modelRes)) {
                    val commentData = modelRes?.data as? CommentItem
                    val page =  params["page"] as? Int
                    if (commentData == null) {
                        getMvpView().loadDataFail(EmptyEnum.LoadErrorEmpty)
                    } else {
                        // On page 1 the parent comment is delivered first. If the detail is
                        // missing, an error is reported, but the replies below are still
                        // delivered. A null payload reports a load error on any page.
                        if (page != null && page == 1) {
                            if (commentData.detail != null) {
                                getMvpView().loadCommentDetailSuccess(commentData.detail)
                            } else {
                                getMvpView().loadDataFail(EmptyEnum.LoadErrorEmpty)
                            }
                        }
                        // A null child list becomes an empty list, so the view still receives a
                        // result for this page.
                        if (commentData.child != null) {
                            getMvpView().loadCommentListSuccess(commentData.child)
                        } else {
                            getMvpView().loadCommentListSuccess(ArrayList())
                        }
                    }
                }

            }
        }
    }


    override fun loadDataFail(apiTag: InterfaceConfig.HttpHelperTag, errorCode: Int, params: Map<String, Any>,msg: String?) {
        super.loadDataFail(apiTag, errorCode, params,msg)
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_List-> {
                // Error code -1 shows the network empty state and any other code shows the
                // load-error state, but only for page 1 or an unknown page. Later pages just fail
                // the load-more. Detail request failures get nothing here beyond the superclass
                // handling.
                if (errorCode == -1) {
                    val page =  params["page"] as? Int
                    if (page != null && page != 1) {
                        getMvpView().loadMoreFail()
                    } else {
                        getMvpView().loadDataFail(EmptyEnum.NetEmpty)
                    }
                } else {
                    val page =  params["page"] as? Int
                    if (page != null && page != 1) {
                        getMvpView().loadMoreFail()
                    } else {
                        getMvpView().loadDataFail(EmptyEnum.LoadErrorEmpty)
                    }
                }
            }
        }
    }

    /**
     * This overload, which has no params, is left empty. The params version above does the work.
     */
    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {}
}
