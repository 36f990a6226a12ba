package com.solmera.fiveline.ui.main.wallet.view

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.wallet.WalletInfoResponse

/**
 * Callbacks of the wallet screen; each request reports through a success and a failure method.
 */
interface WalletView : BaseView {
    /**
     * 加载钱包数据成功
     * @param data
     */
    fun loadWalletDataSuccess(data: WalletInfoResponse?)

    /**
     * 加载钱包数据失败
     * @param errorCode
     * @param msg
     */
    fun loadWalletDataFailure(errorCode: Int, msg: String?)

    /**
     * 获取总收益成功
     * @param result
     */
    fun getAllProfitSuccess(result: String?)
    fun getAllProfitFail(errorCode: Int, result: String?)

    /**
     * 查询订单
     * @param result
     */
    fun checkOrderSuccess(result: String?)
    /**
     * Unlike the other failure callbacks, this one gets no error code, only the result text.
     */
    fun checkOrderFail(result: String?)
}
