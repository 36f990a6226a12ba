/*
 * View callback that receives the withdrawal record list, which may arrive as null.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.wallet.WithdrawRecordResponse

interface WithdrawRecordView : BaseView {

    fun getRecordListSuccess(response: WithdrawRecordResponse?)
}
