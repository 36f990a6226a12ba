/*
 * Requests finder info through RequestHelper and routes the parsed FinderInfoResponse to its
 * FinderInfoView, reporting a failure when the payload is missing.
 */
package com.solmera.fiveline.ui.main.found.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.finder.FinderInfoResponse
import com.solmera.fiveline.ui.main.found.view.FinderInfoView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

class FinderInfoPresenter(view: FinderInfoView) : BasePresenter<FinderInfoView>(view) {

    /**
     * Only the finder-info tag is handled; an unsuccessful response returns here without calling
     * the view, while a success with no usable payload reaches loadDataFail.
     */
    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Info ->{
                if (!isSuccess(response)){
                    return
                }
                // The safe cast turns a payload of another type into null, so it is treated as
                // missing.
                val data= (response?.data as? FinderInfoResponse)
                if (data==null){
                    view.loadDataFail("detail is null")
                }else{
                    view.showFinderInfo(data)
                }

            }

            else -> {
            }
        }
    }

    /**
     * Sends the finder-info request with no parameters; the result comes back through onDataLoaded
     * under the matching tag.
     */
    fun logoutAndShowOffline(){
        RequestHelper().execute(
            null,
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Finder_Info,
            FinderInfoResponse::class.java,
            this@FinderInfoPresenter
        )
    }
}
