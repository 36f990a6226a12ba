/*
 * Sends an Alipay binding request with a verification code, real name, ID card number and account,
 * and turns the reply into a view callback. The request passes this presenter as its listener, so
 * the reply comes back through onLoadDataSuccess, where the Alipay-bind tag picks the branch.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wp

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.BindResponse
import com.solmera.fiveline.ui.user.auth.presenter.BaseVerificationPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.wv.WithdrawBindView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class BindPresenter(view: WithdrawBindView) : BaseVerificationPresenter<WithdrawBindView>(view){

    /**
     * All four values go into the map without any check, so empty strings are sent as they are.
     */
    fun bindAlipay(verifyCode : String,realName : String,IDCard : String ,
                   alipayAccount : String) {
        val map = HashMap<String,Any>()
        map["verifyCode"] = verifyCode
        map["real_name"] = realName
        map["id_card_num"] = IDCard
        map["alipay_account"] = alipayAccount
        RxRequest<BindResponse>().doRequestData(map,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Bind,
                BindResponse::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        super.onLoadDataSuccess(apiTag, modelRes)
        if(apiTag == InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Bind){
            val response = modelRes?.data as? BindResponse
            // The view is told the bind failed, with an empty message, if the data is not a
            // BindResponse or its alipay_account is null or blank.
            if(response == null || response.alipay_account.isNullOrBlank()){
                mvpView.loadDataFail("")
            }else{
                mvpView.bindSuccess(response.alipay_account)
            }
        }
    }
}
