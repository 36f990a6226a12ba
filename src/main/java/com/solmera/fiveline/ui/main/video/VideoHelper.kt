/*
 * Stateless helpers for video screens, all in the companion object along with string key
 * constants. They build a player VideoModel from VideoDetails and format second counts as clock
 * text. They also fill a tag group whose tags can open search results, and build network-cost hint
 * text around a human-readable byte size. Calls share nothing and may run in any order.
 */
package com.solmera.fiveline.ui.main.video

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.widgets.tag.OnTagClickListener
import com.fentarex.library.widgets.tag.VideoTagViewGroup
import com.solmera.fiveline.R
import com.solmera.fiveline.model.video.VideoDetails
import com.solmera.videoplayer.VideoModel
import com.solmera.fiveline.ui.search.common.SearchHelper

import java.util.Formatter
import java.util.Locale

class VideoHelper {

    companion object {
        //标题
        const val TITLE = "title"
        //id
        const val VID = "vid"
        //详情
        const val VIDEO_INFO = "videoInfo"
        //视频信息
        const val VIDEO = "video"
        //是否需要滚动到评论
        const val ISSCROLL_COMMENT = "isScrollComment"
        //是否有效阅读
        const val VALID_READ = "validRead"
        //从哪里进来
        const val FROM_POS = "fromPos"

        /**
         * 初始化VideoModel
         */
        fun initVideo(videoDetails: VideoDetails, title: String?, vid: String, type: Int): VideoModel {
            // The model copies its title, id, cover and size fields from the arguments and details
            // as given.
            val video = VideoModel(type)
            video.title = title
            video.vid = vid
            video.imageUrl = videoDetails.get720Cover()
            // Each of the four URL fields turns null into an empty string, so the model gets a
            // non-null value for each.
            video.url = if (videoDetails.url == null) "" else videoDetails.url
            video.m3u8SdUrl = if (videoDetails.m3u8SdUrl == null) "" else videoDetails.m3u8SdUrl
            video.sdUrl = if (videoDetails.sdUrl == null) "" else videoDetails.sdUrl
            video.mp4SdUrl = if (videoDetails.mp4SdUrl == null) "" else videoDetails.mp4SdUrl
            video.playSize = videoDetails.getPlaySize()
            video.m3u8Sdsize = videoDetails.getM3u8Sdsize()
            video.mp4Sdsize = videoDetails.getMp4Sdsize()
            video.sdsize = videoDetails.getSdsize()
            video.duration = videoDetails.getDuration()
            return video
        }

        /**
         * 获取格式化后的时长
         */
        fun getVideoDuration(secs: Int): String {
            val mFormatter = StringBuilder()
            val formatter = Formatter(mFormatter, Locale.getDefault())
            // Minutes are taken modulo 60 so hours are not counted twice: 3725 gives 1:02:05, and
            // 125 gives 02:05 with no hour part.
            val seconds = secs % 60
            val minutes = secs / 60 % 60
            val hours = secs / 3600
            mFormatter.setLength(0)
            return if (hours > 0) {
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                formatter.format("%02d:%02d", minutes, seconds).toString()
            }
        }

        /**
         * 设置标签
         */
        fun setLabel(tagStr: String, mBtnVideoLabel: VideoTagViewGroup, click: Boolean) {
            // Empty input hides the group as INVISIBLE, so it still takes up its layout space.
            if (ObjectUtils.isEmpty(tagStr)) {
                mBtnVideoLabel.visibility = View.INVISIBLE
                return
            }
            // Splitting on single spaces leaves empty pieces between repeated spaces, and the
            // filter drops them, so "a  b" yields two tags.
            var list = tagStr.split(" ").filter {
                it.isNotEmpty()
            }
            // A string made only of spaces ends up here with an empty list and is hidden like
            // empty input.
            if (ObjectUtils.isNotEmpty(list)) {
                mBtnVideoLabel.visibility = View.VISIBLE
                mBtnVideoLabel.setTags(list)
                // The listener is always attached; with click false, taps do nothing. With click
                // true, the tapped tag's text becomes the search query.
                mBtnVideoLabel.setOnTagClickListener(object : OnTagClickListener {
                    override fun onTagClick(position: Int, `object`: Any) {
                        if (click) {
                            SearchHelper.toSearchResultPage(mBtnVideoLabel.getContext(), `object`.toString(), 1)
                        }
                    }
                })
            } else {
                mBtnVideoLabel.visibility = View.INVISIBLE
            }
        }

        /**
         * 获取网络提示文案
         */
        fun getNetHintMessage(context: Context, playSize: Long, play: Boolean): String {
            // The play flag only picks which string resource is used; both receive the same
            // formatted size.
            return if (play) {
                context.getString(R.string.wifi_error,byte2FitMemorySize(playSize))
            } else {
                context.getString(R.string.cost_mobile_flow,byte2FitMemorySize(playSize))
            }
        }

        /**
         * 字节Byte  KB MB……
         */
        @SuppressLint("DefaultLocale")
        private fun byte2FitMemorySize(byteSize: Long): String {
            val result: String
            // Thresholds are powers of 1024 with two decimals in the default locale, so 1536
            // becomes 1.50KB and any negative size becomes -1B.
            when {
                byteSize < 0 -> result = "-1B"
                byteSize < 1024 -> result = String.format("%.2fB", byteSize.toDouble())
                byteSize < 1048576 -> result = String.format("%.2fKB", byteSize.toDouble() / 1024)
                byteSize < 1073741824 -> result = String.format("%.2fMB", byteSize.toDouble() / (1024 * 1024))
                else -> result = String.format("%.2fGB", byteSize.toDouble() / (1024 * 1024 * 1024))
            }
            return result
        }
    }
}
