/*
 * Turns comment actions (add or reply, delete, like, dislike) into backend requests, and turns
 * successful replies into EventBus broadcasts. Each public method builds a params map. If no user
 * is logged in, it wraps the map and its tag in a RequestData and hands that to the view's login
 * flow instead of sending. Otherwise LegacyRequestHelper sends the request with this presenter as
 * callback, and handleResponse later gets the same tag and params. It branches on the tag, checks
 * the payload and posts an Intent whose action string and extras carry the ids, while payload
 * failures go to view.operateCommentFail with a code per action.
 */
package com.solmera.fiveline.ui.comment.presenter

import android.content.Intent
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.config.GuideConsultPrefs
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.comment.CommentListItem
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.comment.view.CommentOperateView
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.RequestData
import com.solmera.fiveline.znet.request.LegacyRequestHelper
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.util.HashMap

/**
 * 评论操作tag CommentActionPresenter
 *
 */
class CommentActionPresenter(view: CommentOperateView) : BasePresenter<CommentOperateView>(view) {

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
    }

    /**
     * Each branch casts params values to String, so the map must still hold the keys that the
     * matching request method put in.
     */
    override fun handleResponse(tag: HttpHelperTag?, response: BaseApiResponse<*>?, params: Map<String, Any?>) {
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Comment_Add -> {
                if (isSuccess(response)) {
                    val add = response?.data as? CommentListItem
                    // An add fails unless data is a CommentListItem and the response code is
                    // exactly 200; failure code 4 marks an add.
                    if (add == null || response?.code != 200) {
                        view.operateCommentFail(4, -1)
                        return
                    }
                    // The stored guide counter goes up only after an add is confirmed.
                    GuideConsultPrefs.increment("Guide_Comment_count", 1)
                    // The broadcast comment carries the logged-in user's info rather than whatever
                    // the server returned in uinfo.
                    add.uinfo = UserManager.getUserInfo()
                    val intent = Intent("ACTION_EVENT_BUS_SEND_COMMENT")
                    // comment_id is the id the reply was aimed at ("0" when addComment used its
                    // default), and comment_bean is the new item itself.
                    intent.putExtra("comment_id", params["comment_id"] as String)
                    intent.putExtra("consult_id", params["item_id"] as String)
                    intent.putExtra("comment_bean", add as Serializable)
                    EventBus.getDefault().post(intent)
                }
            }
            // Delete reads no payload: any response that isSuccess accepts is broadcast with the
            // three ids that deleteComment set.
            HttpHelperTag.HTTPHelperTag_Comment_Del -> {
                if (isSuccess(response)) {
                    val intent = Intent("ACTION_EVENT_BUS_DELETE_COMMENT")
                    intent.putExtra("comment_id", params["comment_id"] as String)
                    intent.putExtra("consult_id", params["item_id"] as String)
                    intent.putExtra("comment_parent_id", params["parent_comment_id"] as String)
                    EventBus.getDefault().post(intent)
                }
            }
            HttpHelperTag.HTTPHelperTag_Comment_Like -> {
                if (isSuccess(response)) {
                    val operate = response?.data as? CompatOperate
                    // A like counts only when data is a CompatOperate with ret equal to 1;
                    // otherwise it fails with code 1, and dislike uses code 2 below.
                    if (operate == null || operate.ret != 1) {
                        view.operateCommentFail(1, -1)
                        return
                    }
                    val likeIntent = Intent("ACTION_EVENT_BUS_COMMENT_OPERATE")
                    likeIntent.putExtra("comment_id", params["item_id"] as String)
                    likeIntent.putExtra("consult_id", params["consult_Id"] as String)
                    // Like and dislike share one action string, so comment_operate (1 like, 2
                    // dislike) is how receivers tell them apart.
                    likeIntent.putExtra("comment_operate", 1)
                    EventBus.getDefault().post(likeIntent)
                }
            }
            HttpHelperTag.HTTPHelperTag_Comment_DisLike -> {
                if (isSuccess(response)) {
                    val operate = response?.data as? CompatOperate
                    if (operate == null || operate.ret != 1) {
                        view.operateCommentFail(2, -1)
                        return
                    }
                    val unLikeIntent = Intent("ACTION_EVENT_BUS_COMMENT_OPERATE")
                    unLikeIntent.putExtra("comment_id", params["item_id"] as String)
                    unLikeIntent.putExtra("consult_id", params["consult_Id"] as String)
                    unLikeIntent.putExtra("comment_operate", 2)
                    EventBus.getDefault().post(unLikeIntent)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 添加评论|回复评论
     * @param consultId 资讯Id
     * @param content 回复内容
     * @param commentId 被回复评论Id
     * @param quoteId 回复Id
     */
    fun addComment(consultId: String, content: String, commentId: String = "0", quoteId: String = "0") {
        // An empty article id returns at once, with no request and no login prompt.
        if (consultId.isEmpty()) return
        val params = HashMap<String, Any>()
        params["item_id"] = consultId
        // commentId and quoteId default to "0" when the caller gives no reply target.
        params["comment_id"] = commentId
        params["content"] = content
        params["quote_id"] = quoteId
        // When not logged in, the prepared request goes to the view's login flow instead of the
        // network; what happens to it after login is up to the view.
        if (!UserManager.isLogin()) {
            val data = RequestData(HttpHelperTag.HTTPHelperTag_Comment_Add, CommentListItem::class.java)
                    .setParams(params)
            view.showLoginActivity(data)
            return
        }
        // The reply comes back through handleResponse under HTTPHelperTag_Comment_Add.
        LegacyRequestHelper<CommentListItem>().execute(params, HttpHelperTag.HTTPHelperTag_Comment_Add, CommentListItem::class.java, this)
    }

    /**
     * 删除评论
     * @param consultId 资讯id
     * @param commentId 评论id
     * @param parentCommentId 父评论id
     */
    fun deleteComment(consultId: String, commentId: String, parentCommentId: String) {
        val params = HashMap<String, Any>()
        params["item_id"] = consultId
        params["comment_id"] = commentId
        params["parent_comment_id"] = parentCommentId
        if (!UserManager.isLogin()) {
            val data = RequestData(HttpHelperTag.HTTPHelperTag_Comment_Del, CompatOperate::class.java)
                    .setParams(params)
            view.showLoginActivity(data)
            return
        }
        // The reply is parsed as CompatOperate, though the delete branch of handleResponse never
        // reads its data.
        LegacyRequestHelper<CompatOperate>().execute(params, HttpHelperTag.HTTPHelperTag_Comment_Del, CompatOperate::class.java, this)
    }

    /**
     * 对评论的操作  点赞、踩
     * @param action  1点赞 2踩
     * @param id 资讯id或者评论id
     * @param consultId 资讯Id
     */
    fun operateComment(action: Int, id: String, consultId: String) {
        val params = HashMap<String, Any>()
        var httpHelperTag: HttpHelperTag
        // Only 1 (like) and 2 (dislike) are handled; any other value returns without a request or
        // a login prompt.
        when (action) {
            1 -> {
                params["type"] = "like"
                params["item_id"] = id
                // The key spelling consult_Id must match the one handleResponse reads back.
                params["consult_Id"] = consultId
                if (UserManager.isLogin().not()) {
                    val data = RequestData(HttpHelperTag.HTTPHelperTag_Comment_Like, CompatOperate::class.java)
                            .setParams(params)
                    view.showLoginActivity(data)
                    return
                }
                httpHelperTag = HttpHelperTag.HTTPHelperTag_Comment_Like
            }
            2 -> {
                params["type"] = "dislike"
                params["item_id"] = id
                params["consult_Id"] = consultId
                if (UserManager.isLogin().not()) {
                    val data = RequestData(HttpHelperTag.HTTPHelperTag_Comment_DisLike, CompatOperate::class.java)
                            .setParams(params)
                    view.showLoginActivity(data)
                    return
                }
                httpHelperTag = HttpHelperTag.HTTPHelperTag_Comment_DisLike
            }
            else -> return
        }
        // This is reached only when logged in, and both branches that reach it have assigned
        // httpHelperTag.
        LegacyRequestHelper<CompatOperate>().execute(params, httpHelperTag, CompatOperate::class.java, this)
    }
}
