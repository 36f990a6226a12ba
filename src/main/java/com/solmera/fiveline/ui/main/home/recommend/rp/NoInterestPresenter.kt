/*
 * Fetches the not-interested list without parameters and passes it to NoInterestView.
 * getNoInterestList registers this presenter as the callback. onLoadDataSuccess handles only the
 * noInterestList tag, and only while isViewAttached returns true.
 */
package com.solmera.fiveline.ui.main.home.recommend.rp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.StringListResponse
import com.solmera.fiveline.ui.main.home.recommend.rv.NoInterestView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.HTTPHelperTag_noInterestList
import com.solmera.fiveline.znet.request.RxRequest

/**
 * des：添加不感兴趣列表逻辑
 */
class NoInterestPresenter(informationView: NoInterestView) : BasePresenter<NoInterestView>(informationView) {

    /**
     * 获取不感兴趣列表
     */
    fun getNoInterestList() {
        RxRequest<StringListResponse>().doRequestData(
            null,
            HTTPHelperTag_noInterestList,
            StringListResponse::class.java,
            this
        )
    }

    override fun onLoadDataSuccess(apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when (apiTag) {
            HTTPHelperTag_noInterestList -> {
                if (isViewAttached(modelRes)) {
                    val stringListRes = modelRes as StringListResponse
                    // data is cast unchecked to List<String>, so element types are not verified
                    // here; the view receives the list as delivered.
                    mvpView.getNoInterestListSuccess(stringListRes.data as List<String>)
                }
            }
            else -> {
            }
        }
    }
}
