/*
 * Stateless helpers for the video details screen, all in a companion object. buildPlayerParams
 * copies playback fields into a VideoInfo2. formatDuration turns seconds into a clock string, and
 * getFlowTip builds a data-usage message with the private formatFileSize. bindVideoTags fills a
 * tag group and attaches TagClickListener.
 */
package com.solmera.fiveline.ui.main.video

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.widgets.tag.VideoTagViewGroup
import com.solmera.fiveline.R
import com.solmera.fiveline.model.video.VideoDetails
import com.solmera.videoplayer.VideoInfo2
import java.util.Formatter
import java.util.Locale

class VideoDetailHelper {
    companion object {
        /**
         * Picks the largest unit of B, KB, MB or GB that the length reaches, at 1024 per step,
         * with two decimals. For example, 1536 gives 1536 / 1024 = 1.50KB and 3 gives 3.00B.
         * Negative lengths return "-1B". The decimal separator follows the default locale.
         */
        @SuppressLint("DefaultLocale")
        private fun formatFileSize(length: Long): String {
            return if (length < 0) "-1B" else {
                if (length >= (1 shl 10)) {
                    // KB
                    if (length < (1 shl 20)) String.format("%.2fKB", length / 1024.0)
                    else {
                        // MB
                        if (length < (1 shl 30)) String.format("%.2fMB", length / (1024.0 * 1024))
                        else
                            String.format("%.2fGB", length / (1024.0 * 1024 * 1024))
                    }
                } else String.format("%.2fB", length.toDouble())
            }
        }

        /**
         * Copies fields from the details into the player info. Null URLs become empty strings;
         * title is passed through as given.
         */
        fun buildPlayerParams(videoDetails: VideoDetails, title: String?, vid: String, videoType: Int): VideoInfo2 {
            val info = VideoInfo2(videoType)
            info.setTitle(title)
            info.setVid(vid)
            info.setImageUrl(videoDetails.get720Cover())
            info.setUrl(videoDetails.url ?: "")
            info.setM3u8SdUrl(videoDetails.m3u8SdUrl ?: "")
            info.setSdUrl(videoDetails.sdUrl ?: "")
            info.setMp4SdUrl(videoDetails.mp4SdUrl ?: "")
            info.setPlaySize(videoDetails.getPlaySize())
            info.setM3u8Sdsize(videoDetails.getM3u8Sdsize())
            info.setMp4Sdsize(videoDetails.getMp4Sdsize())
            info.setSdsize(videoDetails.getSdsize())
            // The URLs default to empty strings, but the cover from get720Cover() is passed as
            // returned.
            info.setDuration(videoDetails.getDuration().toLong())
            return info
        }

        /**
         * 格式化时间
         *
         * @param duration second
         */
        fun formatDuration(duration: Int): String {
            val formatBuilder = StringBuilder()
            val formatter = Formatter(formatBuilder, Locale.getDefault())
            // For 3725 seconds, seconds = 5, minutes = 62 % 60 = 2 and hours = 1, giving
            // "1:02:05". For 125 seconds, hours is 0 and the result is "02:05".
            val seconds = duration % 60
            val minutes = duration / 60 % 60
            val hours = duration / 3600
            formatBuilder.setLength(0)
            return if (hours > 0) {
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                formatter.format("%02d:%02d", minutes, seconds).toString()
            }
        }

        fun getFlowTip(context: Context, length: Long, isWifi: Boolean): String {
            val id: Int
            val args: Array<Any>
            // Both branches format the size identically and differ only in the string resource,
            // which receives the size as its single argument.
            if (isWifi) {
                id = R.string.wifi_error
                args = arrayOf(formatFileSize(length))
            } else {
                id = R.string.cost_mobile_flow
                args = arrayOf(formatFileSize(length))
            }
            return context.getString(id, *args)
        }

        fun bindVideoTags(context: Context, tagStr: String, mBtnVideoLabel: VideoTagViewGroup, needJump: Boolean) {
            // INVISIBLE keeps the group's layout space, unlike GONE.
            if (ObjectUtils.isEmpty(tagStr)) {
                mBtnVideoLabel.visibility = View.INVISIBLE
                return
            }
            // Splitting on single spaces and dropping empty pieces turns "a  b " into [a, b]. The
            // input "   " becomes an empty list, which hides the group below.
            val tagList = tagStr.split(" ").filter { it.isNotEmpty() }

            if (ObjectUtils.isNotEmpty(tagList)) {
                mBtnVideoLabel.visibility = View.VISIBLE
                mBtnVideoLabel.setTags(tagList)
                // A new listener is attached on each bind, carrying needJump so that taps navigate
                // only when it is true.
                mBtnVideoLabel.setOnTagClickListener(TagClickListener(needJump, context, mBtnVideoLabel))
            } else {
                mBtnVideoLabel.visibility = View.INVISIBLE
            }
        }
    }
}
