/*
 * Wraps a page of video information entries; getList returns a new empty list whenever the stored
 * list is null or empty.
 */
package com.solmera.fiveline.model.video

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.information.InformationInfo
import java.io.Serializable

data class VideoListResponse(private var list: List<InformationInfo?>?): BaseApiResponse<VideoListResponse>(), Serializable {
    fun getList(): List<InformationInfo?> = if (ObjectUtils.isEmpty(list)) ArrayList() else list!!
}
