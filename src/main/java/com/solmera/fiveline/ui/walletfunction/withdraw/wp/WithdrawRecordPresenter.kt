/*
 * Loads one page of withdrawal records and hands the result to the view. Each call sends the page
 * number with a page size of 10 under the withdraw-record tag. The reply comes back to
 * onLoadDataSuccess.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wp

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.WithdrawRecordResponse
import com.solmera.fiveline.ui.walletfunction.withdraw.wv.WithdrawRecordView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

/**
 * Describe: 提现记录
 */
class WithdrawRecordPresenter(view : WithdrawRecordView) : BasePresenter<WithdrawRecordView>(view) {

    fun getRecordList(page : Int){
        val map = HashMap<String,Any>()
        map["page"] = page
        // Page size is fixed at 10 here; callers only choose which page.
        map["size"] = 10
        RxRequest<WithdrawRecordResponse>().doRequestData(map,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Withdraw_Record,
                WithdrawRecordResponse::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        if(apiTag == InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Withdraw_Record){
            val response = modelRes?.data as? WithdrawRecordResponse
            // The view is called even when the data is missing or is not a WithdrawRecordResponse,
            // and in that case it receives null.
            mvpView.getRecordListSuccess(response)
        }
    }
}
