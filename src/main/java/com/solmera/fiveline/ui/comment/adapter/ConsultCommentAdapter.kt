/*
 * Shows a comment list that mixes comment rows (type 0) with two kinds of section title rows
 * (types 1 and 2), and keeps that list in step with like, dislike, reply and delete results.
 * Binding happens in convert, which sends comment rows and type-2 titles to bindCommentItem;
 * type-1 titles get no extra binding. User actions go out through OnCommentActionListener. The
 * host then calls the public mutators, which edit the shared data list in place and refresh only
 * the affected rows. removeComment is the only mutator that can empty the list, and it reports
 * that through onDataEmptied.
 */
package com.solmera.fiveline.ui.comment.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.widgets.likebutton.DisLikeButtonView
import com.fentarex.library.widgets.likebutton.LikeButtonView
import com.solmera.fiveline.R
import com.solmera.fiveline.model.comment.CommentListItem
import com.solmera.fiveline.ui.user.homepage.HomePageActivity
import com.solmera.fiveline.widgets.textview.ExpandableTextView

class ConsultCommentAdapter(
    val listener: OnCommentActionListener,
    dataList: List<CommentListItem>
) :
    BaseMultiItemQuickAdapter<CommentListItem, BaseViewHolder>(dataList) {

    init {
        // The type numbers map to layouts, and bindCommentItem branches on these same numbers.
        addItemType(0, R.layout.item_consult_comment)
        addItemType(1, R.layout.item_consult_comment_hot_title)
        addItemType(2, R.layout.item_consult_comment_new_title)

    }

    /**
     * onLikeAction gets type 1 for the like button and type 2 for the dislike button.
     * onDataEmptied is called after the adapter has already cleared its data.
     */
    interface OnCommentActionListener {
        fun onDataEmptied()
        fun onLikeAction(type: Int, id: String)
        fun onCommentOptions(
            expandableTextView: TextView,
            expandCollapse: TextView,
            item: CommentListItem
        )

        fun onCommentClick(item: CommentListItem)

    }


    override fun convert(helper: BaseViewHolder, item: CommentListItem) {
        bindCommentItem(helper, item)
    }


    private fun bindCommentItem(helper: BaseViewHolder, item: CommentListItem) {
        if (item.itemType == 0) {
            // In these statuses the row shows the deleted-comment text in grey with no voting. The
            // like button and its count become INVISIBLE and keep their space, while the dislike
            // views become GONE.
            if (item.status == "2" || item.status == "3" || item.status == "-1" || item.status == "4") {
                //这些状态下: 隐藏点赞、点踩按钮
                //内容显示为已删除（不可长按）
                helper.getView<TextView>(R.id.expandable_text)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.text_color_9F9F9F))
                helper.setVisible(R.id.mBtnLike, false)
                    .setGone(R.id.mBtnDislike, false)
                    .setVisible(R.id.mTextCommentLikeContent, false)
                    .setGone(R.id.mTextCommentDislikeContent, false)
                // Rows are recycled, so the long-click and more-button handlers are replaced here.
                // Otherwise a row reused from a live comment would still open options for a
                // deleted one.
                helper.getView<View>(R.id.mLayoutCommentParent)
                    .setOnLongClickListener(ConsultCommentAdapterNoLongClick)
                helper.getView<View>(R.id.mImageMore).setOnClickListener(null)
                helper.getView<ExpandableTextView>(R.id.mExpandableTextView)
                    .setText(if (item.status == "3") mContext.getString(R.string.comment_delete_list) else mContext.getString(R.string.comment_delete_list))
            } else {
                helper.getView<TextView>(R.id.expandable_text)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.text_color_2C2C2C))
                // A like count of "0" shows as empty text. Any other count string is shown as it
                // is.
                helper.setText(
                    R.id.mTextCommentLikeContent,
                    if (item.like_count == "0") "" else item.like_count
                ).setVisible(R.id.mBtnLike, true)
                    .setGone(R.id.mBtnDislike, false)
                    .setVisible(R.id.mTextCommentLikeContent, true)
                    .setGone(R.id.mTextCommentDislikeContent, false)
                helper.getView<ExpandableTextView>(R.id.mExpandableTextView)
                    .setText(item.content)
                helper.getView<LikeButtonView>(R.id.mBtnLike)
                    .setChecked(item.like == "1")
                // like is "1" when liked and "-1" when disliked. Each choice locks the opposite
                // button, so a comment can't be both liked and disliked.
                if (item.like == "1") {
                    helper.getView<DisLikeButtonView>(R.id.mBtnDislike).setClickAble(
                        false
                    )
                } else {
                    helper.getView<DisLikeButtonView>(R.id.mBtnDislike).setClickAble(true)
                }
                if (item.like == "-1") {
                    helper.getView<LikeButtonView>(R.id.mBtnLike).setClickAble(false)
                } else {
                    helper.getView<LikeButtonView>(R.id.mBtnLike).setClickAble(true)
                }

                helper.getView<LikeButtonView>(R.id.mBtnLike).setOnCheckedClickListener(object :
                    LikeButtonView.LikeCheckedClickListener {
                    override fun onCheckedClick() {
                        listener.onLikeAction(1, item.id)
                    }
                })
                helper.getView<DisLikeButtonView>(R.id.mBtnDislike)
                    .setOnCheckedClickListener(object :
                        DisLikeButtonView.DisLikeCheckedClickListener {

                        override fun onCheckedClick() {
                            listener.onLikeAction(2, item.id)
                        }
                    })

                // Returning true consumes the long press, so the parent's plain click
                // (onCommentClick) does not fire as well.
                helper.getView<View>(R.id.mLayoutCommentParent)
                    .setOnLongClickListener {
                        listener.onCommentOptions(
                            helper.getView(R.id.expandable_text),
                            helper.getView(R.id.expand_collapse),
                            item
                        )
                        true
                    }
                helper.getView<View>(R.id.mImageMore).setOnClickListener {
                    listener.onCommentOptions(
                        helper.getView(R.id.expandable_text),
                        helper.getView(R.id.expand_collapse),
                        item
                    )
                }
            }

            val imageLoader = ImageLoader(mContext)
            imageLoader.loadCircleImage(
                item.uinfo.avatar,
                helper.getView<ImageView>(R.id.mImageCommentHeader),
                R.drawable.ic_default_head_circle
            )
            // Each throttle check is keyed by the view id, so the avatar and the name are
            // throttled separately.
            helper.getView<View>(R.id.mImageCommentHeader).setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.mImageCommentHeader)) return@setOnClickListener
                HomePageActivity.start(
                    mContext,
                    item.uid
                )
            }

            helper.getView<View>(R.id.mTextCommentName).setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.mTextCommentName)) return@setOnClickListener
                HomePageActivity.start(
                    mContext,
                    item.uid
                )
            }

            var time = ""
            // If create_dt can't be formatted, the failure is swallowed and the time text stays
            // empty.
            kotlin.runCatching {
                time = TimeUtil.formatTime(item.create_dt)
            }
            helper.setText(
                R.id.mTextCommentName,
                item.uinfo.nickname
            ).setText(R.id.mTextCommentTime, time)

            // For example, comment_count 3 shows "3条回复". A count of 0 or less shows the
            // consult_comment_ta string.
            helper.setText(
                R.id.mTextCommentReply,
                if (item.comment_count > 0) item.comment_count.toString() + "条回复" else mContext.getString(
                    R.string.consult_comment_ta
                )
            )

            helper.getView<View>(R.id.mLayoutCommentParent).setOnClickListener {
                listener.onCommentClick(item)
            }
        } else if (item.itemType == 2) {
            // The new-comments title gets no top gap when it is the first row. Lower down it gets
            // 30dp above it to separate it from the hot section.
            if (helper.adapterPosition == 0) {
                helper.getView<LinearLayout>(R.id.mLayoutParent)
                    .setPadding(
                        SizeUtils.dp2px(18f),
                        SizeUtils.dp2px(0f),
                        SizeUtils.dp2px(18f),
                        SizeUtils.dp2px(10f)
                    )
            } else {
                helper.getView<LinearLayout>(R.id.mLayoutParent)
                    .setPadding(
                        SizeUtils.dp2px(18f),
                        SizeUtils.dp2px(30f),
                        SizeUtils.dp2px(18f),
                        SizeUtils.dp2px(10f)
                    )
            }
        }
    }


    /**
     * Puts a new comment right under the first type-2 title and creates that title at the end if
     * it is missing. For example, data [hotTitle, c, c, newTitle, c] gives pos 3, so the comment
     * is inserted at index 4.
     */
    fun insertComment(addCommentBean: CommentListItem) {
        var titleItem = data.firstOrNull { it.itemType == 2 }
        var pos = -1
        if (titleItem == null) {
            titleItem = CommentListItem()
            titleItem.type = 2
            // pos is read before the title is appended, so it is the title's index and pos + 1 is
            // the slot just after it.
            pos = data.size
            // The title is appended at the end, and the comment then goes in right after it.
            addData(titleItem)
        } else {
            // pos starts at -1 and goes up once per element until the title is reached, so it ends
            // on the title's index. A title is known to exist here, so the loop always breaks.
            val iterator = data.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                pos++
                if (next.itemType == 2) {
                    break
                }
            }
        }
        addData(pos + 1, addCommentBean)
    }

    fun likeComment(comment_id: String) {
        // Matches are gathered first, and each one's index is then looked up again in data.
        val filterUserComment = ArrayList<CommentListItem>()
        data.forEach {
            if (it.id == comment_id) {
                filterUserComment.add(it)
            }
        }
        filterUserComment.forEach {
            val indexOf = data.indexOf(it)
            if (indexOf != -1) {
                // An item that is already liked is only redrawn. The return also ends the whole
                // method, so any later matches are left as they are.
                if (data[indexOf].like == "1") {
                    notifyItemChanged(indexOf)
                    return
                }
                data[indexOf].like = "1"
                // like_count must be a numeric string; for example "4" becomes "5". toInt throws
                // on any other text.
                data[indexOf].like_count = (data[indexOf].like_count.toInt() + 1).toString()
                notifyItemChanged(indexOf)
            }
        }
    }

    fun dislikeComment(comment_id: String) {
        data.forEachIndexed { index, commentListItem ->
            if (commentListItem.id == comment_id) {
                // Every matching row is marked disliked and its dislike_count goes up by one on
                // each call, with no check of its earlier state.
                data[index].like = "-1"
                data[index].dislike_count = (data[index].dislike_count.toInt() + 1).toString()
                notifyItemChanged(index)
            }
        }
    }

    fun removeComment(comment_id: String) {
        //倒序遍历, 删除后不影响未遍历的下标
        for (index in data.indices.reversed()) {
            if (data[index].id == comment_id) {
                remove(index)
            }
        }
        // Once no comment rows are left, the title rows are cleared too, so the host can show its
        // own empty state.
        if (data.filter { it.itemType == 0 }.isEmpty()) {
            //评论列表没有评论了
            data.clear()
            notifyDataSetChanged()
            listener.onDataEmptied()
        }
    }

    /**
     * Used when a reply under a parent comment is removed. Each row with that id is decremented
     * and redrawn.
     */
    fun decreaseCommentCount(comment_parent_id: String) {
        data.forEachIndexed { index, commentListItem ->
            if (commentListItem.id == comment_parent_id) {
                data[index].comment_count = data[index].comment_count - 1
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The counterpart of decreaseCommentCount. It raises the reply count shown as "N条回复" for each
     * row with that id.
     */
    fun increaseCommentCount(comment_id: String) {
        data.forEachIndexed { index, commentListItem ->
            if (commentListItem.id == comment_id) {
                data[index].comment_count = data[index].comment_count + 1
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Returns false so the long press is not consumed. It replaces the options handler on deleted
     * rows.
     */
    private object ConsultCommentAdapterNoLongClick : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            return false
        }
    }
}
