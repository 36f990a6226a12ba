/*
 * Loads, page by page and ten per page, either an article's comment list (resType 1) or one
 * comment's detail with its child replies (resType 2), and passes the rows to CommentView.
 * loadComments sends the request with this presenter as callback, and handleResponse and
 * handleError branch on the tag and page number. The two requests share one piece of state,
 * lastTime: page-1 replies store the server time in it, and every later request sends it as
 * last_time. Failures on page 1 show a full empty view, while failures on later pages show a
 * load-failed state.
 */
package com.solmera.fiveline.ui.comment.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.comment.CommentItem
import com.solmera.fiveline.model.comment.CommentListItem
import com.solmera.fiveline.ui.comment.view.CommentView
import com.solmera.fiveline.widgets.wheel.util.DateUtils
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.LegacyRequestHelper
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * 评论列表tag CommentListPresenter
 *
 */
class CommentListPresenter(view: CommentView) : BasePresenter<CommentView>(view) {

    /**
     * Holds the server time from the latest page-1 reply, formatted as "yyyy-MM-dd HH:mm:ss". It
     * stays empty, and is left out of requests, until such a reply arrives.
     */
    private var lastTime: String = ""

    /**
     * For the list, code -1 gives NetEmpty and any other code gives LoadErrorEmpty; a missing page
     * counts as page 1.
     */
    override fun handleError(apiTag: HttpHelperTag, code: Int, params: Map<String, Any?>, message: String?) {
        super.handleError(apiTag, code, params, message)
        when (apiTag) {
            HttpHelperTag.HTTPHelperTag_Comment_List -> {
                val page = params["page"] as? Int
                if (code == -1) {
                    if (page == null || page == 1) {
                        view.showEmpty(EmptyEnum.NetEmpty)
                    } else {
                        view.showLoadFailed()
                    }
                } else {
                    if (page == null || page == 1) {
                        view.showEmpty(EmptyEnum.LoadErrorEmpty)
                    } else {
                        view.showLoadFailed()
                    }
                }
            }
            // Detail errors only show the message for 404; other codes get nothing beyond the base
            // class handling.
            HttpHelperTag.HTTPHelperTag_Comment_Detail -> {
                when (code) {
                    404 -> view.showMessage(message)
                }
            }
            else -> {
            }
        }
    }

    override fun handleResponse(tag: HttpHelperTag?, response: BaseApiResponse<*>?, params: Map<String, Any?>) {
        super.handleResponse(tag, response, params)
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Comment_List -> {
                val page = params["page"] as? Int
                if (isSuccess(response)) {
                    val commentItem = response?.data as? CommentItem
                    if (commentItem != null) {
                        val allData = ArrayList<CommentListItem>()
                        // Hot comments appear only on page 1, as a type 1 header row followed by
                        // the hot list.
                        if ((commentItem.hotcomment?.size ?: 0) > 0 && page == 1) {
                            //热门评论标题
                            val hotTitle = CommentListItem()
                            hotTitle.type = 1
                            allData.add(hotTitle)
                            // After this call the list holds every hot comment twice. The id set
                            // below keeps the first of each id, so for example [a, b] becomes [a,
                            // b, a, b] and then [a, b] again, in the received order.
                            commentItem.hotcomment.addAll(commentItem.hotcomment)
                            val tempList = ArrayList<CommentListItem>()
                            val set = hashSetOf<Any>()
                            // 按id去重
                            commentItem.hotcomment?.forEach {
                                if (set.add(it.id)) {
                                    tempList.add(it)
                                }
                            }
                            allData.addAll(tempList)
                        }
                        if ((commentItem.list?.size ?: 0) > 0) {
                            // Only page 1 gets the type 2 header, so a page-1 result looks like
                            // [hot header, hot items, list header, list items].
                            if (page == 1) {
                                //评论列表标题
                                val title = CommentListItem()
                                title.type = 2
                                allData.add(title)
                                // response.time is in seconds and Date needs milliseconds, for
                                // example 1500 × 1000 = 1 500 000.
                                val nowTime = response!!.time * 1000
                                lastTime = DateUtils.formatDate(Date(nowTime), "yyyy-MM-dd HH:mm:ss")
                            }
                            commentItem.list?.let { allData.addAll(it) }
                        }
                        // This is called even when both lists are empty, so the view can get an
                        // empty page.
                        view.showCommentList(allData)
                    } else {
                        // A payload that is not a CommentItem is handled like a request failure,
                        // split by page.
                        if (page == null || page == 1) {
                            view.showEmpty(EmptyEnum.NetEmpty)
                        } else {
                            view.showLoadFailed()
                        }
                    }
                } else {
                    if (page == null || page == 1) {
                        view.showEmpty(EmptyEnum.NetEmpty)
                    } else {
                        view.showLoadFailed()
                    }
                }
            }
            HttpHelperTag.HTTPHelperTag_Comment_Detail -> {
                if (isSuccess(response)) {
                    val commentDetail = response?.data as? CommentItem
                    val page = params["page"] as? Int
                    // A missing payload shows LoadErrorEmpty whatever the page.
                    if (commentDetail == null) {
                        view.showEmpty(EmptyEnum.LoadErrorEmpty)
                        return
                    }
                    // The header (the comment and its article) and the lastTime refresh happen
                    // only on page 1; later pages only append children.
                    if (page == 1) {
                        if (commentDetail.detail != null) {
                            view.showCommentDetail(commentDetail.detail, commentDetail.article)
                        } else {
                            view.showEmpty(EmptyEnum.LoadErrorEmpty)
                        }

                        val nowTime = response!!.time * 1000
                        lastTime = DateUtils.formatDate(Date(nowTime), "yyyy-MM-dd HH:mm:ss")
                    }
                    // Null children become an empty list, so the view still gets a page.
                    if (commentDetail.child != null) {
                        view.showCommentList(commentDetail.child)
                    } else {
                        view.showCommentList(ArrayList())
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
    }

    /**
     * resType 1 loads article comments and 2 loads a comment's children; any other value sends
     * nothing. commentId is used only for 2.
     */
    fun loadComments(resType: Int, page: Int, consultId: String, commentId: String) {
        val params = HashMap<String, Any>()
        var httpHelperTag: HttpHelperTag
        when (resType) {
            1 -> {
                //评论列表
                params["item_id"] = consultId
                params["page"] = page
                params["pageSize"] = 10
                // last_time is added only once a page-1 reply has set lastTime.
                if (lastTime.isNotEmpty()) {
                    params["last_time"] = lastTime
                }
                httpHelperTag = HttpHelperTag.HTTPHelperTag_Comment_List
            }
            2 -> {
                //评论详情（子评论）
                params["item_id"] = consultId
                params["comment_id"] = commentId
                params["page"] = page
                params["pageSize"] = 10
                if (lastTime.isNotEmpty()) {
                    params["last_time"] = lastTime
                }
                httpHelperTag = HttpHelperTag.HTTPHelperTag_Comment_Detail
            }
            else -> return
        }
        // Both tags are parsed into CommentItem.
        LegacyRequestHelper<CommentItem>().execute(params, httpHelperTag, CommentItem::class.java, this)
    }
}
