/*
 * Binds each user dynamic entry into a list row with an avatar, a title or a grey placeholder, the
 * time, the name, and a summary of the parent item with an optional thumbnail and video duration
 * badge. convert hands off to bindItem, which hands off to bindConsult, and bindConsult does all
 * the view work. Tapping the row calls one of two listener lambdas, chosen by the parent's
 * item_type. setEnterConsultView and setEnterVideoView replace those lambdas. Rows are recycled,
 * so views are reset and then set again on every bind.
 */
package com.solmera.fiveline.ui.user.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.util.ViewUtil
import com.solmera.fiveline.R
import com.solmera.fiveline.model.img.ThumbViewInfo
import com.solmera.fiveline.model.user.UserDynamic
import com.solmera.fiveline.model.video.VideoDetails
import com.solmera.fiveline.ui.main.video.VideoDetailHelper

class HomePageDynamicAdapter:BaseQuickAdapter<UserDynamic.ListBean, BaseViewHolder>(R.layout.item_user_dynamic) {
    /**
     * Defaults to a no-op lambda, so invoking it does nothing until setEnterConsultView replaces
     * it. It receives the parent item's id.
     */
    var consultViewListener : ((String) -> Unit) ? = {}
    /**
     * Receives the parent id, the parent's first video and the parent title. It is a no-op until
     * setEnterVideoView replaces it.
     */
    var videoViewListener :((String, VideoDetails, String) -> Unit)? = {_,_,_ ->}

    override fun convert(helper: BaseViewHolder, item: UserDynamic.ListBean) {
            run {
                bindItem(helper,item)
            }
    }
    private fun bindItem(helper: BaseViewHolder, item: UserDynamic.ListBean){
        bindConsult(helper,item)
    }
    private fun bindConsult(helper: BaseViewHolder, item: UserDynamic.ListBean) {
        // Runs on every bind because a recycled holder may be reused for any item.
        ViewUtil.applyTouchFeedback(helper.getView(R.id.mLayoutConsult))
        ViewUtil.resetView(helper.getView(R.id.mLayoutParentPic))
        ViewUtil.resetView(helper.getView(R.id.mTextConsultPic))

        if (item.uinfo != null) {
            ImageLoader(mContext).loadCircleImage(
                item.uinfo.avatar,
                helper.getView(R.id.mImgAvatar),
                R.drawable.ic_default_head_circle
            )
        } else {
            // Without this, a recycled row could keep the previous item's avatar.
            helper.getView<ImageView>(R.id.mImgAvatar).setImageResource(R.drawable.ic_default_head_circle)
        }
        // Statuses "2", "3", "-1" and "4" show the comment_delete_tips string in grey instead of
        // the content. Any other status, including null, shows item.content in dark text.
        if (item.status ==  "2" || item.status == "3" || item.status == "-1" || item.status == "4"){
            helper.setTextColor(R.id.mTextTitle,ContextCompat.getColor(mContext, R.color.text_color_9F9F9F))
            helper.setText(R.id.mTextTitle,if (item.status == "3") mContext.getString(R.string.comment_delete_tips) else mContext.getString(R.string.comment_delete_tips))
        }else{
            helper.setTextColor(R.id.mTextTitle,ContextCompat.getColor(mContext, R.color.text_color_2C2C2C))
            helper.setText(R.id.mTextTitle,item.content)
        }

        // The time gets a separator prefix. The name and the summary fall back to empty strings
        // when uinfo or parent is null.
        helper.setText(R.id.mTextTime, "  •  " + TimeUtil.formatTime(item.create_dt))
                .setText(R.id.mTextName,  if (item.uinfo == null) "" else item.uinfo.nickname)
                .setText(R.id.mTextConsultSummary, if (item.parent == null) "" else item.parent.content)
        if (item.parent != null) {
            // Only the first thumbnail is shown, loaded from its get360Url with a light-grey
            // placeholder color.
            if (item.parent.thumbnails.size > 0) {

                helper.getView<View>(R.id.mLayoutParentPic).visibility = View.VISIBLE

                helper.getView<View>(R.id.mTextConsultPic).visibility = View.VISIBLE
                val imgUrl = (item.parent.thumbnails[0] as ThumbViewInfo).get360Url()
                ImageLoader(mContext).loadImage(imgUrl, helper.getView(R.id.mTextConsultPic),R.color.color_F4F4F4)
                //判断是否是视频，如果是，则显示时长

                if (item?.parent != null){
                    // The duration badge appears only when item_type equals "video" and videos
                    // holds at least one entry. Every other case in this branch sets flDuration to
                    // GONE.
                    if (ObjectUtils.equals("video", item.parent.item_type)) {
                        if (item?.parent?.videos != null) {
                            if (item?.parent?.videos?.size!! > 0) {
                                helper.getView<FrameLayout>(R.id.flDuration).visibility = View.VISIBLE
                                // Shows the first video's getDuration, formatted by
                                // VideoDetailHelper.formatDuration.
                                helper.getView<TextView>(R.id.tvVideoDuration).text = if (item?.parent?.videos?.get(0) != null) VideoDetailHelper.formatDuration((item?.parent?.videos?.get(0) as VideoDetails).getDuration()) else ""
                            } else {
                                helper.getView<FrameLayout>(R.id.flDuration).visibility = View.GONE
                            }
                        } else {
                            helper.getView<FrameLayout>(R.id.flDuration).visibility = View.GONE
                        }
                    } else {
                        helper.getView<FrameLayout>(R.id.flDuration).visibility = View.GONE
                    }
                }else{
                    helper.getView<FrameLayout>(R.id.flDuration).visibility = View.GONE
                }

            } else {
                helper.getView<View>(R.id.mLayoutParentPic).visibility = View.GONE
            }

        } else {
            helper.getView<View>(R.id.mLayoutParentPic).visibility = View.GONE
        }

        // The listener is attached again on each bind so the lambda captures the current item
        // rather than a recycled one.
        helper.getView<View>(R.id.mLayoutConsult).setOnClickListener {
            // ClickThrottle is keyed by the layout id. When it reports a rapid tap, the click is
            // dropped.
            if (ClickThrottle.isRapidTapFor(R.id.mLayoutConsult)) {
                return@setOnClickListener
            }
            // With no parent the tap does nothing. A video parent with null or empty videos also
            // does nothing, and any other item_type goes to consultViewListener with the parent
            // id.
            if (item.parent != null) {

                if (ObjectUtils.equals("video", item.parent.item_type)) {
                    if (item?.parent?.videos != null) {
                        if (item?.parent?.videos?.size!! > 0) {
                            val id = item.parent.id
                            val video = item?.parent?.videos!![0] as VideoDetails
                            val title = item.parent.title
                            videoViewListener?.invoke(id, video, title)
                        }
                    }
                } else {
                    val id = item.parent.id
                    consultViewListener?.invoke(id)
                }
            }
        }
    }
    /**
     * 设置进入资讯详情页监听
     */
    fun setEnterConsultView(enterConsultView: (String) -> Unit) {
        // Replaces the default no-op, so taps on non-video parents start reaching the caller.
        this.consultViewListener = enterConsultView
    }

    /**
     * 设置进入视频详情页监听
     */
    fun setEnterVideoView(enterVideoView: (String, VideoDetails, String) -> Unit) {
        // Replaces the default no-op, so taps on video parents that have at least one video reach
        // the caller.
        this.videoViewListener = enterVideoView
    }
}
