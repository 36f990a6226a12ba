/*
 * Carries a video's detail record together with recommended related videos and a popup flag.
 * getRecommend turns a null or empty recommendation list into a new empty list.
 */
package com.solmera.fiveline.model.video

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.information.InformationInfo
import java.io.Serializable

data class VideoInfo(var detail: InformationInfo?, private var recommend: List<RelationVideo?>?, var popup_flag: String): BaseApiResponse<VideoInfo>(), Serializable {

    fun getRecommend(): List<RelationVideo?> {
        return if (ObjectUtils.isEmpty(recommend)) {
            ArrayList()
        } else recommend!!
    }
}
