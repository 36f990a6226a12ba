/*
 * Drives the withdrawal screen: loading withdrawal info, submitting a withdrawal, unbinding the
 * Alipay account and fetching a face-verification token. Each method sends one RxRequest tagged
 * with its own HttpHelperTag and this presenter as the listener. Replies come back through
 * onLoadDataSuccess and errors through loadDataFail. Both switch on the tag to reach the right
 * view method. The failure path is overridden so that unbind and info-load errors go to their own
 * callbacks, and withdraw limits go to a dedicated message.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wp

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.consult.CompatOperate
import com.solmera.fiveline.model.wallet.FaceTokenResponse
import com.solmera.fiveline.model.wallet.WithdrawInfoDetailResponse
import com.solmera.fiveline.ui.user.auth.presenter.BaseVerificationPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.wv.WithdrawView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

class WithdrawPresenter(view: WithdrawView) : BaseVerificationPresenter<WithdrawView>(view) {

    //获取提现信息
    fun getWithdrawInfo(){
        RxRequest<WithdrawInfoDetailResponse>().doRequestData(null,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_UserWithdrawDetail,
                WithdrawInfoDetailResponse::class.java, this)
    }

    //提现
    fun withdraw(money : String){
        val map = HashMap<String,Any>()
        map["money"] = money
        RxRequest<CompatOperate>().doRequestData(map,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Withdraw,
                CompatOperate::class.java, this)
    }

    //解绑支付宝账户
    fun unBindAlipay(verifyCode : String){
        val map = HashMap<String,Any>()
        map["verifyCode"] = verifyCode
        RxRequest<CompatOperate>().doRequestData(map,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Unbind,
                CompatOperate::class.java, this)
    }

    //调取人脸认证接口，获取Token
    fun getFaceToken() {
        RxRequest<FaceTokenResponse>().doRequestData(null,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Face_Token,
                FaceTokenResponse::class.java, this)
    }

    /**
     * Nothing reaches the view once it has detached. The tag is checked first, for unbind and
     * info-load failures, and only other tags fall through to errorCode. So a 401 from the
     * withdraw-info request still goes to getWithdrawInfoFailure, not showMaxWithdraw.
     */
    override fun loadDataFail(apiTag: InterfaceConfig.HttpHelperTag, errorCode: Int, params: MutableMap<String, Any>?, msg: String?) {
        if(isViewAttached) {
            if (apiTag == InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Unbind) {
                //解绑失败回调
                mvpView.checkVerifyCode("-1")
            }else if(apiTag == InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_UserWithdrawDetail){
                //获取提现信息失败回调
                mvpView.getWithdrawInfoFailure(msg,errorCode)
            }else if(errorCode == 401){
                //提现失败回调
                mvpView.showMaxWithdraw(msg)
            }else if(errorCode == 800){
                // Error code 800 reports a failure with an empty message instead of the server's
                // msg.
                mvpView.loadDataFail("")
            }else {
                mvpView.loadDataFail(msg)
            }
        }
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        super.onLoadDataSuccess(apiTag, modelRes)
        when(apiTag){
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Withdraw ->{
                //提现成功回调
                val operate = modelRes?.data as? CompatOperate
                // Only a ret equal to 1 calls the view. Any other value leaves this branch without
                // a callback.
                if(operate?.ret ==1){
                    mvpView.withdrawSuccess()
                }
            }

            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Unbind ->{
                //解绑成功回调
                val operate = modelRes?.data as? CompatOperate
                // Any ret other than 1 is treated like a failed unbind, passing "-1" to
                // checkVerifyCode just as loadDataFail does for this tag.
                if(operate?.ret ==1){
                    mvpView.unbindSuccess()
                }else{
                    mvpView.checkVerifyCode("-1")
                }
            }

            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_UserWithdrawDetail ->{
                //获取提现信息成功回调
                val response = modelRes as? WithdrawInfoDetailResponse
                // The whole reply is cast here, not its data field. The view then gets
                // data?.withdraw_info, which can be null even when the cast succeeds.
                if(response == null){
                    mvpView.loadDataFail("")
                }else{
                    mvpView.getWithdrawInfoSuccess(response.data?.withdraw_info)
                }
            }

            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Face_Token ->{
                val response = modelRes?.data as? FaceTokenResponse
                if(response == null || response.token.isNullOrBlank()){
                    mvpView.loadDataFail("")
                }else{
                    mvpView.getFaceToken(response.token)
                }
            }
        }
    }
}
