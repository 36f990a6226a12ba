/*
 * Requests one page of withdrawal records for a WithdrawRecordView and passes the parsed page
 * straight to it.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.WithdrawRecordResponse
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawRecordView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class WithdrawRecordPresenter(mView: WithdrawRecordView) : BasePresenter<WithdrawRecordView>(mView) {
    fun loadRecords(page: Int) {
        val map: HashMap<String, Any> = HashMap()
        map["page"] = page
        // Page size is fixed at 10, and page is sent as given, so the caller must track which page
        // comes next.
        map["size"] = 10

        RequestHelper().execute(map, HttpHelperTag.HTTPHelperTag_Wallet_Withdraw_Record, WithdrawRecordResponse::class.java, this)
    }

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Wallet_Withdraw_Record -> {
                val recordResponse: WithdrawRecordResponse? = response?.data as? WithdrawRecordResponse
                // No null check is made, so a missing body or data of another type reaches
                // showRecords as null, and the view has to accept null.
                view.showRecords(recordResponse)
            }
            else -> {
            }
        }
    }
}
