/*
 * Holds one related video entry from the API, keeping counts and times as raw strings. Its getters
 * replace null or empty lists with new empty lists and a missing comment count with "0", so
 * callers need no null checks.
 */
package com.solmera.fiveline.model.video

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.img.ThumbViewInfo
import com.solmera.fiveline.model.user.UserInfo
import java.io.Serializable

data class RelationVideo(
        var id: String?,
        var uid: String?,
        var title: String?,
        var summary: String?,
        var content: String?,
        var info_type: String?,
        var category: String?,
        var imgs: Any?,
        var img_type: String?,
        var source: String?,
        var source_link: String?,
        var tag: String?,
        var like_count: String?,
        var dislike_count: String?,
        var comment_count: String?,
        var status: String?,
        var create_time: String?,
        var update_time: String?,
        var read_need_time: String?,
        var uinfo: UserInfo?,
        private var videos: List<VideoDetails?>?,
        private var thumbnails: List<ThumbViewInfo>?
) : BaseApiResponse<RelationVideo>(), Serializable {

    fun getThumbnails(): List<ThumbViewInfo> {
        return if (ObjectUtils.isEmpty(thumbnails)) {
            ArrayList()
        } else thumbnails!!
    }

    /**
     * Same rule as thumbnails: null or empty gives a new ArrayList, and otherwise the stored list
     * itself is returned.
     */
    fun getVideos(): List<VideoDetails?> {
        return if (ObjectUtils.isEmpty(videos)) {
            ArrayList()
        } else videos!!
    }

    fun getCommentCnt(): String {
        return if (ObjectUtils.isEmpty(comment_count)) {
            "0"
        } else comment_count!!
    }
    /**
     * Parses as Float and then truncates, so "2.7" gives 2; null or non-numeric text gives 0.
     */
    fun getReadNeedTime(): Int {
        return read_need_time?.toFloatOrNull()?.toInt() ?: 0
    }
}
