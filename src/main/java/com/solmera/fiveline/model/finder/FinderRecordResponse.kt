package com.solmera.fiveline.model.finder

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.model.BaseApiResponse

/**
 * list is private; callers read it through getList.
 */
data class FinderRecordResponse(
    private var list: List<FinderModel>?,
    var max_page: String?,
    var curr_page: String?
) : BaseApiResponse<FinderRecordResponse>() {

    // Falls back to an empty list when the response carries no records
    fun getList(): List<FinderModel> {
        // Null and empty both yield a new empty list, so callers never receive null.
        return if (ObjectUtils.isEmpty(list)) {
            ArrayList()
        } else list!!
    }

    override fun toString(): String {
        return "FinderRecordResponse(list=$list, max_page=$max_page, curr_page=$curr_page)"
    }
}
