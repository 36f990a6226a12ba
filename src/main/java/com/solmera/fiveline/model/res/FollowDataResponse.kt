/*
 * Response model holding concened_flag with lists of InformationInfo and UserInfo. Each getter
 * swaps a null or empty list for a new empty one, so callers never receive null.
 */
package com.solmera.fiveline.model.res

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.information.InformationInfo
import com.solmera.fiveline.model.user.UserInfo

data class FollowDataResponse(var concened_flag: Int,
                              private var list: List<InformationInfo>,
                              private var users: List<UserInfo>) : BaseApiResponse<FollowDataResponse>() {

    /**
     * The replacement is stored back into the field, so later calls return that same ArrayList
     * instance.
     */
    fun getList(): List<InformationInfo> {
        if (ObjectUtils.isEmpty(list))
            list = ArrayList()
        return list
    }

    fun getUsers(): List<UserInfo> {
        if (ObjectUtils.isEmpty(users))
            users = ArrayList()
        return users
    }

}
