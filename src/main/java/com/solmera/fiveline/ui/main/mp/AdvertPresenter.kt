/*
 * Loads the advert list for a given type and passes it to an AdvertView. getAdverts sends a
 * request tagged Advert_List that expects an AdvertBean payload. The response comes back into
 * onLoadDataSuccess under the same tag and is routed to processAdvertsList.
 */
package com.solmera.fiveline.ui.main.mp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.advert.AdvertBean
import com.solmera.fiveline.ui.main.mv.AdvertView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class AdvertPresenter constructor(mView: AdvertView) : BasePresenter<AdvertView>(mView) {

    fun getAdverts(type:Int) {
        val map = HashMap<String, Any>()
        map["type"]= type
        map["client"]="3"
        // The presenter is passed as the callback target, which is how onLoadDataSuccess gets the
        // response for this tag.
        RxRequest<Any>().doRequestData(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Advert_List, AdvertBean::class.java,this);

    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Advert_List -> {
                if (!isViewAttached(modelRes)) {
                    return
                }
                var data=modelRes?.data
                // A null or non-AdvertBean payload is dropped and the view gets no call at all,
                // not even a failure.
                if(data !=null && data is AdvertBean)
                {
                    getMvpView().processAdvertsList(data )
                }
            }
        }

    }


}
