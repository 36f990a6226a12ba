/*
 * Renders each comment row of a BaseQuickAdapter list and passes the row's taps, long presses and
 * votes to an OnCommentActionListener. convert hands every row to bindComment. bindComment treats
 * status "2", "3" or "4" as unavailable: the text is greyed, the vote controls are hidden and taps
 * show a toast. An optional quoted comment is drawn beneath the row. addComment, markLiked,
 * markDisliked and removeComment change the adapter's own data list in place and notify the view,
 * so rows refresh without a reload.
 */
package com.solmera.fiveline.ui.comment.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.likebutton.DisLikeButtonView
import com.fentarex.library.widgets.likebutton.LikeButtonView
import com.solmera.fiveline.R
import com.solmera.fiveline.model.comment.CommentListItem
import com.solmera.fiveline.ui.user.homepage.HomePageActivity

/**
 * All user actions from every row go to listener. The view ids used below come from
 * item_consult_comment_detail.
 */
class ConsultCommentDetailAdapter(val listener: OnCommentActionListener) : BaseQuickAdapter<CommentListItem, BaseViewHolder>(R.layout.item_consult_comment_detail) {

    /**
     * Rows are recycled, so both status branches reset the text colour and the long-click and
     * mImageMore listeners. Otherwise a row would keep the handlers of whichever comment it showed
     * before.
     */
    protected fun  bindComment(helper:BaseViewHolder, item: CommentListItem) {
        ImageLoader(mContext).loadImage(item.uinfo.avatar, helper.getView(R.id.mImageCommentHeader), R.drawable.ic_default_head_circle)
        helper.getView<View>(R.id.mImageCommentHeader).setOnClickListener { HomePageActivity.start(this@ConsultCommentDetailAdapter.mContext, item.uid) }
        helper.getView<View>(R.id.mTextCommentName).setOnClickListener { HomePageActivity.start(this@ConsultCommentDetailAdapter.mContext, item.uid) }

        // status "2", "3" and "4" mark a comment that can no longer be shown
        if ("2" == item.status || "3" == item.status || "4" == item.status) {
            helper.getView<TextView>(R.id.expandable_text).setTextColor(ContextCompat.getColor(mContext,R.color.text_color_9F9F9F))
            // In both branches the dislike button and its count are set gone, so only the like
            // controls ever change visibility.
            helper.setVisible(R.id.mBtnLike, false).setGone(R.id.mBtnDislike, false)
                .setVisible(R.id.mTextCommentLikeContent, false).setGone(R.id.mTextCommentDislikeContent, false)

            // This listener returns false, so the long press is not reported as handled. It also
            // replaces any listener left over from an earlier bind.
            helper.getView<View>(R.id.mLayoutCommentParent).setOnLongClickListener(DISABLED_LONG_CLICK_LISTENER)
            helper.getView<View>(R.id.mImageMore).setOnClickListener(null)

            helper.getView<TextView>(R.id.expandable_text).setText(
                if ("3" == item.status)
                    mContext.getString(R.string.comment_delete_tips)
                else
                    mContext.getString(R.string.comment_delete_tips))
        } else {
            helper.getView<TextView>(R.id.expandable_text).setTextColor(ContextCompat.getColor(mContext,R.color.text_color_2C2C2C))
            // A count of "0" shows as empty text, while "5" shows as "5".
            helper.setText(R.id.mTextCommentLikeContent, if ("0" == item.like_count) "" else item.like_count)
                .setVisible(R.id.mBtnLike, true).setGone(R.id.mBtnDislike, false)
                .setVisible(R.id.mTextCommentLikeContent, true).setGone(R.id.mTextCommentDislikeContent, false)

            helper.getView<TextView>(R.id.expandable_text).setText(item.content)

            // like is "1" for liked and "-1" for disliked. Whichever vote is set makes the
            // opposite button unclickable. For example, like="1" checks the like button and locks
            // dislike, and like="-1" leaves like unchecked and locks it.
            helper.getView<LikeButtonView>(R.id.mBtnLike).setChecked(item.like == "1")
            if(item.like=="1"){
                helper.getView<DisLikeButtonView>(R.id.mBtnDislike).setClickAble(false);
            }else{
                helper.getView<DisLikeButtonView>(R.id.mBtnDislike).setClickAble(true)
            }
            if(item.like=="-1"){
                helper.getView<LikeButtonView>(R.id.mBtnLike).setClickAble(false)
            }else{
                helper.getView<LikeButtonView>(R.id.mBtnLike).setClickAble(true)
            }
            // onVoteClicked receives type 1 for like and 2 for dislike.
            helper.getView<LikeButtonView>(R.id.mBtnLike).setOnCheckedClickListener(object : LikeButtonView.LikeCheckedClickListener {
                override fun onCheckedClick() {
                    listener.onVoteClicked(1, item.id)
                }
            })
            helper.getView<DisLikeButtonView>(R.id.mBtnDislike).setOnCheckedClickListener(object : DisLikeButtonView.DisLikeCheckedClickListener {
                override fun onCheckedClick() {
                    listener.onVoteClicked(2, item.id)
                }
            })
            // The long press returns true, so it is reported as handled. The mImageMore tap sends
            // the same callback, passing the comment's text view.
            helper.getView<View>(R.id.mLayoutCommentParent).setOnLongClickListener { listener.onCommentLongPressed(helper.getView(R.id.expandable_text), item.id, item.uinfo.nickname, item.uid)
                true }
            helper.getView<View>(R.id.mImageMore).setOnClickListener {
                listener.onCommentLongPressed(helper.getView(R.id.expandable_text), item.id, item.uinfo.nickname, item.uid) }
        }

        helper.setText(R.id.mTextCommentName, item.uinfo.nickname)
            .setText(R.id.mTextCommentTime, TimeUtil.formatTime(item.create_dt))

        // When quote_detail is null, the whole quote block is hidden.
        if (item.quote_detail == null) {
            helper.setGone(R.id.mLayoutQuote, false)
        } else {
            helper.setGone(R.id.mLayoutQuote, true).setText(R.id.mTextQuoteName, item.quote_detail.uinfo.nickname + ":")

            // The same three statuses mark a quoted comment as unavailable. Its author name is
            // hidden and placeholder text is shown instead.
            if ("2" == item.quote_detail.status || "3" == item.quote_detail.status || "4" == item.quote_detail.status) {
                helper.setGone(R.id.mTextQuoteName, false)
                helper.getView<TextView>(R.id.mExpandableQuote).setText(
                    if ("3" == item.quote_detail.status)
                        mContext.getString(R.string.comment_delete)
                    else
                        mContext.getString(R.string.comment_delete))
                // CONSUMING_LONG_CLICK_LISTENER reports the long press as handled without calling
                // the listener.
                helper.getView<View>(R.id.mExpandableQuote).setOnLongClickListener(CONSUMING_LONG_CLICK_LISTENER)
            } else {
                helper.setGone(R.id.mTextQuoteName, true)
                helper.getView<TextView>(R.id.mExpandableQuote).setText(item.quote_detail.content)
                // This returns false after the callback, so the long press on the quote is not
                // reported as handled.
                helper.getView<View>(R.id.mExpandableQuote).setOnLongClickListener { listener.onCommentLongPressed(helper.getView(R.id.mExpandableQuote), item.quote_detail.id, item.quote_detail.uinfo.nickname, item.quote_detail.uid)
                    false }
            }
        }

        // A tap on an available row passes its id, nickname and uid as the parent_* arguments of
        // onCommentClicked.
        helper.getView<View>(R.id.mLayoutCommentParent).setOnClickListener {
            if ("2" == item.status || "3" == item.status || "4" == item.status)
                ToastUtils2.show(mContext.getString(R.string.comment_delete_tips))
            else
                listener.onCommentClicked(item.id, item.uinfo.nickname, item.uid)
        }
        // A quote with status "2", "3" or "4" only shows a toast. Any other status passes the
        // quoted comment's id, nickname and uid to onCommentClicked.
        helper.getView<View>(R.id.mLayoutQuote).setOnClickListener {
            if (item.quote_detail != null) {
                if ("2" == item.quote_detail.status) {
                    ToastUtils2.show(mContext.getString(R.string.comment_delete_tips))
                    return@setOnClickListener
                } else if ("3" == item.quote_detail.status || "4" == item.quote_detail.status) {
                    ToastUtils2.show(mContext.getString(R.string.comment_delete_tips))
                    return@setOnClickListener
                }
            }
            listener.onCommentClicked(item.quote_detail.id, item.quote_detail.uinfo.nickname, item.quote_detail.uid)
        }
    }



    /**
     * A null item is ignored. Inserting at index 0 puts the new comment first in the list.
     */
    fun addComment(item: CommentListItem?) {
        if (null == item) {
            return
        }
        addData(0, item)
    }

    /**
     * As soon as like a comment, the state of the comment changes to "liked".
     */
    fun markLiked(comment_id: String) {
        // Only the first row whose id matches is updated.
        val i = data.indexOfFirst { it.id == comment_id }
        if (i != -1) {
            data[i].like = "1"
            // The count is kept as a string, so it is parsed, incremented and stored back. For
            // example, "4" becomes "5".
            data[i].like_count = (Integer.parseInt(data[i].like_count) + 1).toString()
            // The refreshed position is one past the data index, so data index 0 refreshes adapter
            // position 1.
            notifyItemChanged(i + 1)
        }
    }

    /**
     * Works like markLiked but sets like to "-1" and increments dislike_count. bindComment keeps
     * the dislike count view gone.
     */
    fun markDisliked(comment_id: String) {
        val i = data.indexOfFirst { it.id == comment_id }
        if (i != -1) {
            data[i].like = "-1"
            data[i].dislike_count = (Integer.parseInt(data[i].dislike_count) + 1).toString()
            notifyItemChanged(i + 1)
        }
    }



    /**
     * As soon as remove a comment, delete all the comment in list with the given comment_id.
     */
    fun removeComment(comment_id: String) {
        // Walking from the end means each remove(i) only shifts rows that were already checked.
        // For example, with 3 rows, index 2 is tested before indices 1 and 0.
        for (i in data.size - 1 downTo 0) {
            if (data[i].id == comment_id) {
                remove(i)
            }
        }
        // A second pass also removes every row whose quote_detail refers to the deleted comment.
        for (i in data.size - 1 downTo 0) {
            if (null != data[i].quote_detail && data[i].quote_detail.id == comment_id) {
                remove(i)
            }
        }
    }

    /**
     * BaseQuickAdapter calls convert for each row it binds.
     */
    override fun convert(holder: BaseViewHolder, item: CommentListItem) {
        bindComment(holder,item)
    }

    /**
     * type is 1 or 2 in onVoteClicked. clickedView is the text view the long press or mImageMore
     * tap came from.
     */
    interface OnCommentActionListener {
        fun onVoteClicked(type: Int, comment_id: String)

        fun onCommentLongPressed(clickedView: TextView, comment_id: String, uname: String, uid: String)

        fun onCommentClicked(parent_id: String, parent_nickname: String, parent_uid: String)
    }


    /**
     * Shared by every unavailable row. Returning false leaves the long press unhandled.
     */
    private object DISABLED_LONG_CLICK_LISTENER : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            return false
        }
    }

    /**
     * Shared by unavailable quotes. Returning true reports the long press as handled.
     */
    private object CONSUMING_LONG_CLICK_LISTENER : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            return true
        }
    }
}
