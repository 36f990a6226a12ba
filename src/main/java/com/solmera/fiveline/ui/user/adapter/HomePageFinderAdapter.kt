/*
 * Binds each item on a user's homepage found list into an item_user_finder row: the title, a time
 * line, an optional rounded thumbnail and, for "video" items, a duration badge. The host sets two
 * callbacks through the setters, and a row tap goes out through one of them. A video item sends
 * its first video to enterVideoView, and any other item sends only its id to enterConsultView.
 * Both callbacks start as no-op lambdas, so a tap before the setters run does nothing.
 */
package com.solmera.fiveline.ui.user.adapter

import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.util.ViewUtil
import com.solmera.fiveline.R
import com.solmera.fiveline.model.user.UserFinder
import com.solmera.fiveline.model.video.VideoDetails
import com.solmera.fiveline.ui.main.video.VideoDetailHelper

/**
 * des:个人主页 - 发现 适配器
 */
class HomePageFinderAdapter : BaseQuickAdapter<UserFinder.ListBean, BaseViewHolder>(R.layout.item_user_finder) {

    private var enterConsultView: ((id: String) -> Unit) = {}
    private var enterVideoView: ((id: String, video: VideoDetails, title: String) -> Unit) = { _, _, _ -> }

    override fun convert(helper: BaseViewHolder, item: UserFinder.ListBean) {
        bindItem(helper, item)
    }

    /**
     * 绑定Item
     */
    private fun bindItem(helper: BaseViewHolder, item: UserFinder.ListBean) {
        // Row holders are recycled, so each bind first passes the image container and image to
        // ViewUtil.resetView, and the branches below then set them again.
        ViewUtil.resetView(helper.getView(R.id.mLayoutImage))
        ViewUtil.resetView(helper.getView(R.id.mImageExtension))

        //运营时间
        val operateTime = mContext.getString(R.string.finder_operate_time) + "  " + TimeUtil.formatTime(item.create_time)
        helper.setText(R.id.mTextExtensionTitle, item.title)
                .setText(R.id.mTextExtensionTips, operateTime)

        // Only the first thumbnail is shown, loaded at its 360 size with 6dp corners. A null or
        // empty list hides the whole container so that a previous row's picture is not left
        // showing.
        if (item.thumbnails != null && item.thumbnails.size > 0) {
            val thumb = item.thumbnails[0]
            val thumbView = helper.getView<View>(R.id.mLayoutImage)
            thumbView.visibility = View.VISIBLE
            ImageLoader(mContext).loadRoundImage(thumb.get360Url(),
                    helper.getView(R.id.mImageExtension), SizeUtils.dp2px(6f), R.drawable.shape_grey_solid_f4_layout)
        } else {
            val thumbView = helper.getView<View>(R.id.mLayoutImage)
            thumbView.visibility = View.GONE
        }

        //是否为视频
        if ("video" == item.item_type) {
            // BaseViewHolder.setGone shows the view when passed true and hides it when passed
            // false, so this line makes the video badge visible.
            helper.setGone(R.id.mLayoutVideo, true)
            if (item.videos != null && item.videos.size > 0) {
                val video = item.videos[0]
                helper.setText(R.id.tvVideoDuration, VideoDetailHelper.formatDuration(video.getDuration()))
            }
        } else {
            helper.setGone(R.id.mLayoutVideo, false)
        }

        // The listener captures this bind's item, and each bind sets a new one, so a recycled
        // holder always acts on the row it currently shows.
        helper.getView<View>(R.id.mLayoutParent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isRapidTapFor(R.id.mLayoutParent))
                    return

                // A video item with no videos ignores the tap rather than taking the article path.
                if ("video" == item.item_type) {
                    if (item.videos != null && item.videos.size > 0) {
                        val id = item.id
                        val video = item.videos[0]
                        val title = item.title
                        enterVideoView(id, video, title)
                    }
                } else {
                    //点击图文进入详情页面
                    val id = item.id
                    enterConsultView(id)
                }
            }
        })

    }

    fun setEnterConsultView(enterConsultView: (String) -> Unit) {
        this.enterConsultView = enterConsultView
    }

    fun setEnterVideoView(enterVideoView: (String, VideoDetails, String) -> Unit) {
        this.enterVideoView = enterVideoView
    }

}
