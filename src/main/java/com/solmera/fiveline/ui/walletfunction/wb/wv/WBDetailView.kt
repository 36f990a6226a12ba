package com.solmera.fiveline.ui.walletfunction.wb.wv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.wallet.WBDetailResponse

/**
 * Describe: 金币明细
 */
interface WBDetailView : BaseView {

    /**
     * 接口调用成功
     */
    fun getDetailSuccess(response : WBDetailResponse?)

}
