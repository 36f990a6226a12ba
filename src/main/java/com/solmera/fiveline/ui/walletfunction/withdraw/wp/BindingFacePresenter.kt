/*
 * Runs three separate requests for identity binding: an ID card check, binding an Alipay account,
 * and fetching a face-verification token. Each method fills a parameter map and hands it to
 * RxRequest with its own tag and this presenter as the listener. The token request is the one that
 * sends no map. Replies return to onLoadDataSuccess, which switches on the tag, casts the data to
 * the type that request asked for and calls the matching view method. The class holds no fields of
 * its own.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wp

import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.user.CodeResponse
import com.solmera.fiveline.model.wallet.BindResponse
import com.solmera.fiveline.model.wallet.FaceTokenResponse
import com.solmera.fiveline.ui.user.auth.presenter.BaseVerificationPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.wv.BindingFaceView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

/**
 * Describe: 绑定身份信息/支付宝认证 相关操作
 */
class BindingFacePresenter(view : BindingFaceView) : BaseVerificationPresenter<BindingFaceView>(view) {

    //绑定身份证
    fun bindIDCard(realName : String,IDCard : String) {
        val map = HashMap<String,Any>()
        map["real_name"] = realName
        map["id_card_num"] = IDCard
        RxRequest<CodeResponse>().doRequestData(map,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Identity_Verification,
                CodeResponse::class.java, this)
    }

    //绑定支付宝账户
    fun bindAlipayCount(code: String, alipayCount: String) {
        val map = HashMap<String,Any>()
        map["verifyCode"] = code
        map["alipay_account"] = alipayCount
        RxRequest<BindResponse>().doRequestData(map,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Bind,
                BindResponse::class.java, this)
    }

    //调取人脸认证接口，获取Token
    fun getFaceToken() {
        // The token request carries no parameters, so null takes the place of the map.
        RxRequest<FaceTokenResponse>().doRequestData(null,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Face_Token,
                FaceTokenResponse::class.java, this)
    }

    override fun onLoadDataSuccess(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        super.onLoadDataSuccess(apiTag, modelRes)
        // After super has seen the reply, a tag not listed here gets no view callback from this
        // method.
        when(apiTag){
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Identity_Verification ->{
                val response = modelRes?.data as? CodeResponse
                // For the ID check only the presence of ret counts. Any non-blank ret, whatever
                // its value, calls verificationIDSuccess. Missing data or a blank ret reports a
                // failure with an empty message.
                if(response == null || response.ret.isNullOrBlank()){
                    mvpView.loadDataFail("")
                }else{
                    mvpView.verificationIDSuccess()
                }
            }

            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Face_Token ->{
                val response = modelRes?.data as? FaceTokenResponse
                // A reply without a usable token is a failure, so getFaceToken on the view only
                // ever receives a non-blank string.
                if(response == null || response.token.isNullOrBlank()){
                    mvpView.loadDataFail("")
                }else{
                    mvpView.getFaceToken(response.token)
                }
            }

            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Wallet_Alipay_Bind ->{
                val response = modelRes?.data as? BindResponse
                if(response == null || response.alipay_account.isNullOrBlank()){
                    mvpView.loadDataFail("")
                }else{
                    mvpView.bindSuccess(response.alipay_account)
                }
            }
        }
    }
}
