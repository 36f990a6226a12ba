/*
 * Models one list entry keyed by item_id, with its other fields set after construction. Equality
 * and hashing use item_id alone, so copies with different titles or thumbnails still match, and
 * two null ids are equal. The item type splits entries into articles and everything else.
 */
package com.solmera.fiveline.model.finder

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.model.BaseMultiItemEntity
import com.solmera.fiveline.model.img.ThumbViewInfo
import java.io.Serializable

data class FinderModel(var item_id: String?) : BaseMultiItemEntity(), Serializable {

    var title: String? = null
    var summary: String? = null
    private var info_type: String? = null
    var video_length: String? = null
    var event_tm: String? = null
    var news_tm: String? = null
    var timestamp: String? = null
    private var thumbnails: List<ThumbViewInfo>? = null
    var timeout: String? = null
    var read_need_time: String? = null

    // Never returns null; an empty list stands in for missing thumbnails
    fun getThumbnails(): List<ThumbViewInfo> =
            if (ObjectUtils.isEmpty(thumbnails)) ArrayList() else thumbnails!!

    /**
     * Gives 10 only when info_type is exactly "article"; null, empty or any other value gives 11.
     */
    override fun getItemType(): Int = if (ObjectUtils.isNotEmpty(info_type) && info_type == "article") {
            10
        } else 11


    val duration: Int
        get() {
            // Parses as a float and truncates, so "12.9" gives 12; null or unparsable text gives
            // 0.
            return video_length?.toFloatOrNull()?.toInt() ?: 0
        }

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is FinderModel) {
            this.item_id == other.item_id
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return if (item_id != null) item_id.hashCode() else 0
    }

    override fun toString(): String {
        return "FinderModel(item_id=$item_id)"
    }


}
