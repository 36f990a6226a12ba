/*
 * Fetches finder info and delivers it to the attached FinderInfoView. getFinderInfo passes this
 * presenter as the callback target, so the response returns through onLoadDataSuccess. That method
 * acts only on the finder tag, and only when isViewAttached allows.
 */
package com.solmera.fiveline.ui.main.found.fp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.finder.FinderInfoResponse
import com.solmera.fiveline.ui.main.found.fv.FinderInfoView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Info
import com.solmera.fiveline.znet.request.RxRequest

/**
 * des：找到主播界面逻辑
 */

class FinderInfoPresenter(view: FinderInfoView) : BasePresenter<FinderInfoView>(view) {

    /**
     * 获取找到主播数据
     */
    fun getFinderInfo(){
        RxRequest()
            .doRequestData(null,HTTPHelperTag_Finder_Info,FinderInfoResponse::class.java,this)
    }


    override fun onLoadDataSuccess(apiTag: HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when(apiTag){
            HTTPHelperTag_Finder_Info ->{//找到主播数据
                if (isViewAttached(modelRes)) {
                    // This is a plain let, not ?.let, so null data still reaches the type check
                    // and ends in loadDataFail.
                    modelRes?.data.let {
                        if (it is FinderInfoResponse) {
                            mvpView.getFinderInfoSuccess(it)
                        } else {
                            // Any payload that is not a FinderInfoResponse, null included, is
                            // reported as a load failure.
                            mvpView.loadDataFail("detail is null")
                        }
                    }
                }
            }

            else ->{

            }
        }
    }
}
