/*
 * View callback that receives the withdrawal result, as delivered by WithdrawSuccessPresenter.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.wallet.WithdrawResultResponse

interface WithdrawSuccessView : BaseView {

    fun getSuccessInfo(info: WithdrawResultResponse?)
}
