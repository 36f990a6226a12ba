/*
 * Sends like, dislike, add-comment and delete-comment requests for an item, then turns the replies
 * into EventBus events. Each action builds a parameter map keyed by item_id. If the user is logged
 * in, the map goes to RxRequest with this presenter as the callback. If not, the view receives a
 * RequestData holding the same tag, result class and params. Replies come back through the
 * three-argument onLoadDataSuccess, which checks the tag and the attached view, then either posts
 * an Intent as an event or calls operateCommentFail on the view.
 */
package com.solmera.fiveline.ui.comment.cp

import android.content.Intent
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.comment.CommentListItem
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.comment.cv.CommentOperateView
import com.solmera.fiveline.utils.UserOperationUtil
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.*
import com.solmera.fiveline.znet.RequestData
import com.solmera.fiveline.znet.request.RxRequest
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class CommentOperatePresenter(view: CommentOperateView) : BasePresenter<CommentOperateView>(view) {

    /**
     * Any action other than OPERATE_LIKE or OPERATE_UNLIKE matches no branch, so nothing is sent
     * and the view is not told.
     */
    fun operate(action: Int, id: String) {
        val param = HashMap<String, Any>()
        param["item_id"] = id
        when (action) {
            CommentOperateView.OPERATE_LIKE -> {
                param["type"] = "like"
                // When logged out, no request is made here; the view is handed the tag, result
                // class and the same param map instead.
                if (UserOperationUtil.whetherLogin()) {
                    RxRequest<Any>().doRequestData(
                        param,
                        HTTPHelperTag_Comment_Like,
                        CompatOperate::class.java,
                        this
                    )
                } else {
                    (mvpView as CommentOperateView).showLoginActivity(
                        RequestData(HTTPHelperTag_Comment_Like, CompatOperate::class.java)
                            .setParams(param)
                    )
                }
            }
            CommentOperateView.OPERATE_UNLIKE -> {
                param["type"] = "dislike"
                if (UserOperationUtil.whetherLogin()) {
                    RxRequest<Any>().doRequestData(
                        param,
                        HTTPHelperTag_Comment_DisLike,
                        CompatOperate::class.java,
                        this
                    )
                } else {
                    (mvpView as CommentOperateView).showLoginActivity(
                        RequestData(HTTPHelperTag_Comment_DisLike, CompatOperate::class.java)
                            .setParams(param)
                    )
                }
            }
        }
    }

    /**
     * With the defaults, comment_id and quote_id are both sent as "0". An empty consult_Id returns
     * silently, while empty content is still sent.
     */
    fun comment(consult_Id: String, content: String, comment_id:String="0",quote_id:String="0") {
        if (consult_Id.isEmpty()) {
            return
        }
        val param = HashMap<String, Any>()
        param["item_id"] = consult_Id
        param["comment_id"] = comment_id    //0：给段子、攻略、资讯点评论  非0：回复某个人的评论
        param["content"] = content
        param["quote_id"] = quote_id
        if (UserOperationUtil.whetherLogin()) {
            RxRequest<Any>().doRequestData(param, HTTPHelperTag_Comment_Add, CommentListItem::class.java, this)
        } else {
            (mvpView as CommentOperateView).showLoginActivity(
                RequestData(HTTPHelperTag_Comment_Add, CommentListItem::class.java)
                    .setParams(param)
            )
        }

    }
    /**
     * Unlike comment, no check is made for an empty consult_Id before the request is built or
     * handed to the view.
     */
    fun delComment(consult_Id: String,comment_id:String) {
        val param = HashMap<String, Any>()
        param["item_id"] = consult_Id
        param["comment_id"] = comment_id
        if (UserOperationUtil.whetherLogin()) {
            RxRequest<Any>().doRequestData(param, HTTPHelperTag_Comment_Del, CompatOperate::class.java, this)
        } else {
            (mvpView as CommentOperateView).showLoginActivity(
                RequestData(HTTPHelperTag_Comment_Del, CompatOperate::class.java)
                    .setParams(param)
            )
        }

    }
    /**
     * This overload has an empty body; every reply is handled in the overload that also receives
     * the params.
     */
    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {

    }
    /**
     * The params map is read with as String casts, so item_id and comment_id must hold String
     * values or the cast throws.
     */
    override fun onLoadDataSuccess(
        apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?, params: Map<String, Any>,
    ) {
        when(apiTag){
            HTTPHelperTag_Comment_Like ->{
                // When isViewAttached returns false, nothing happens: no event is posted and no
                // failure callback is made.
                if (isViewAttached(modelRes)) {
                    val data = modelRes?.data
                    // Success requires the data to be a CompatOperate with ret equal to 1; null
                    // data, another type or any other ret takes the failure branch.
                    if (data is CompatOperate && data.ret==1) {
                        val intent = Intent("ACTION_EVENT_BUS_COMMENT_OPERATE")
                        // The extra named comment_id carries the item_id param, which is the id
                        // passed to operate.
                        intent.putExtra("comment_id", params["item_id"] as String)
                        intent.putExtra(
                            "comment_operate",
                            CommentOperateView.OPERATE_LIKE
                        )
                        // The Intent is used only as an event object on the default EventBus, and
                        // subscribers tell events apart by its action string.
                        EventBus.getDefault().post(intent)
                    } else {
                        (mvpView as CommentOperateView).operateCommentFail(CommentOperateView.OPERATE_LIKE)
                    }
                }
            }
            HTTPHelperTag_Comment_DisLike ->{
                if (isViewAttached(modelRes)) {
                    val data = modelRes?.data
                    if (data is CompatOperate && data.ret==1) {
                        val intent = Intent("ACTION_EVENT_BUS_COMMENT_OPERATE")
                        intent.putExtra("comment_id", params["item_id"] as String)
                        intent.putExtra(
                            "comment_operate",
                            CommentOperateView.OPERATE_UNLIKE
                        )
                        EventBus.getDefault().post(intent)
                    } else {
                        (mvpView as CommentOperateView).operateCommentFail(CommentOperateView.OPERATE_UNLIKE)
                    }
                }
            }
            HTTPHelperTag_Comment_Add ->{
                if (isViewAttached(modelRes)) {
                    val data = modelRes?.data
                    // Unlike the other tags, this one judges success by the response code being
                    // 200 rather than by a ret field.
                    if (data is CommentListItem && modelRes.code==200) {
                        // The returned item is given the current user's info from
                        // UserOperationUtil before it is posted.
                        data.uinfo = UserOperationUtil.getUserInfo()
                        val intent = Intent("ACTION_EVENT_BUS_SEND_COMMENT")
                        // This echoes the request's comment_id, "0" for a top-level comment or the
                        // id of the comment being replied to.
                        intent.putExtra("comment_id", params["comment_id"] as String)
                        intent.putExtra("consult_id", params["item_id"] as String)
                        // The cast picks the Serializable putExtra overload and throws if
                        // CommentListItem does not implement Serializable.
                        intent.putExtra("comment_bean", data as Serializable)
                        EventBus.getDefault().post(intent)
                    } else {
                        (mvpView as CommentOperateView).operateCommentFail(CommentOperateView.OPERATE_ADD_COMMENT)
                    }
                }
            }
            HTTPHelperTag_Comment_Del ->{
                if (isViewAttached(modelRes)) {
                    val data = modelRes?.data
                    // A delete counts as successful only when a CompatOperate with ret 1 is
                    // returned.
                    if (data is CompatOperate && data.ret==1) {
                        val intent = Intent("ACTION_EVENT_BUS_DELETE_COMMENT")
                        intent.putExtra("comment_id", params["comment_id"] as String)
                        intent.putExtra("consult_id", params["item_id"] as String)
                        EventBus.getDefault().post(intent)
                    } else {
                        (mvpView as CommentOperateView).operateCommentFail(CommentOperateView.OPERATE_ADD_COMMENT)
                    }
                }
            }

        }
    }
}
