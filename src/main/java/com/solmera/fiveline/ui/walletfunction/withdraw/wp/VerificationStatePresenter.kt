/*
 * Tells the server that face recognition finished and submits a withdrawal, then maps each reply
 * to a view callback. Both requests pass this presenter as the listener, so replies arrive in
 * onLoadDataSuccess, which tells them apart by tag. The class extends BasePresenter directly, and
 * its success handler does not call super.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wp

import com.blankj.utilcode.util.ObjectUtils
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.model.wallet.PostStatusRespone
import com.solmera.fiveline.ui.walletfunction.withdraw.wv.VerificationStateView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

/**
 * Describe: 身份认证状态
 */
class VerificationStatePresenter(view : VerificationStateView) : BasePresenter<VerificationStateView>(view) {

    //发送人脸识别成功
    fun postFaceSuccess(){
        val map = HashMap<String,Any>()
        // The type field is always sent as the string "2" for this request.
        map["type"] = "2"
        RxRequest<PostStatusRespone>().doRequestData(map,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Face_Success,
                PostStatusRespone::class.java, this)
    }

    //提现
    fun withdraw(money : String){
        val map = HashMap<String,Any>()
        // money is sent as the caller's string, with no parsing or range check here.
        map["money"] = money
        RxRequest<CompatOperate>().doRequestData(map,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Withdraw,
                CompatOperate::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when(apiTag){
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Face_Success ->{
                //人脸识别成功回调
                val respone = modelRes?.data as? PostStatusRespone
                // Success needs both ret and state to equal the string "1". ObjectUtils.equals
                // compares a null field without throwing. For example, ret "1" with state null
                // ends in the failure branch.
                if(respone == null ||
                        !ObjectUtils.equals(respone.ret,"1") ||
                        !ObjectUtils.equals(respone.state,"1")){
                    mvpView.loadDataFail("")
                }else{
                    mvpView.postStateSuccess()
                }
            }

            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Withdraw ->{
                //提现成功回调
                val operate = modelRes?.data as? CompatOperate
                // ret is compared as the Int 1. Any other value, or missing data, is reported to the view
                // as a failure.
                if(operate?.ret ==1){
                    mvpView.withdrawSuccess()
                }else{
                    mvpView.loadDataFail("")
                }
            }
        }
    }
}
