/*
 * Sends a report on an item and turns the server's answer into a loading-state change on
 * UserPageView.
 */
package com.solmera.fiveline.ui.user.presenter

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.ui.user.lists.UserPageView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

/**
 * 举报
 */
class UserReportPresenter : BasePresenter<UserPageView> {

    constructor(view : UserPageView) : super(view)

    override fun onDataLoaded(apiTag: HttpHelperTag, modelRes: BaseApiResponse<*>) {
        when(apiTag){
            HttpHelperTag.HTTPHelperTag_User_Action_Report -> {
                if(this.isSuccess(modelRes)){
                    val compat = modelRes.data as? CompatOperate
                    // A ret of 1 calls showLoading; any other ret, or data that is not a
                    // CompatOperate, calls hideLoading. A response that isSuccess rejects changes
                    // nothing.
                    if(null != compat && 1 == compat.ret){
                        this.mView.showLoading()
                    }else{
                        this.mView.hideLoading()
                    }
                }
            }
        }
    }

    fun reportAction(type : String?,item_id : String, act_content : String?, item_type : Long){
        val params:HashMap<String, Any> = HashMap()
        // type and content are sent only when they are not null or empty, so a request can carry
        // just item_id and item_type.
        if(ObjectUtils.isNotEmpty(type)) params.put("type", type!!)
        params.put("item_id", item_id)
        if(ObjectUtils.isNotEmpty(act_content)) params.put("content", act_content!!)
        // item_type goes out as a string, e.g. 7L becomes "7".
        params.put("item_type", item_type.toString())

        val helper = RequestHelper()
        helper.execute(params, HttpHelperTag.HTTPHelperTag_User_Action_Report, CompatOperate::class.java, this)
    }
}
