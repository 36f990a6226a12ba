/*
 * Response model carrying two InformationInfo lists, list and top, plus a BannerData list in
 * hot_list. Each field is read through its getter, which substitutes an empty list so callers
 * never handle null.
 */
package com.solmera.fiveline.model.res

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.banner.BannerData
import com.solmera.fiveline.model.information.InformationInfo

data class HomeDataResponse(private var list: List<InformationInfo>,
                            private var top: List<InformationInfo>,
                            private var hot_list: List<BannerData>) : BaseApiResponse<HomeDataResponse>() {

    /**
     * ObjectUtils.isEmpty is true for null or zero size, and either case stores and returns a
     * fresh empty ArrayList.
     */
    fun getList(): List<InformationInfo> {
        if (ObjectUtils.isEmpty(list))
            list = ArrayList()
        return list
    }

    fun getTop(): List<InformationInfo> {
        if (ObjectUtils.isEmpty(top))
            top = ArrayList()
        return top
    }

    /**
     * The hot_list field is exposed through getHotList under the same rule, and the stored empty
     * list persists after the first call.
     */
    fun getHotList(): List<BannerData> {
        if (ObjectUtils.isEmpty(hot_list))
            hot_list = ArrayList()
        return hot_list
    }

}
