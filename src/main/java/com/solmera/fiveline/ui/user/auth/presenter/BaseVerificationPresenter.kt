/*
 * Sends verification-code requests for a mobile number and routes each reply back to the attached
 * view. Both request methods build a parameter map and hand it to RxRequest with a tag, with
 * CodeResponse as the expected body type and this presenter as the callback. onDataLoaded then
 * uses that tag to pick which view method receives the reply, so subclasses can reuse the flow
 * with any view extending BaseVerificationView.
 */
package com.solmera.fiveline.ui.user.auth.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.user.CodeResponse
import com.solmera.fiveline.ui.user.auth.view.BaseVerificationView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RxRequest

open class BaseVerificationPresenter<T : BaseVerificationView>(view: T) : BasePresenter<T>(view) {
    /**
     * 获取验证码
     * @param mobile 手机号
     */
    fun getVerifyCode(mobile: String, from: String) {
        val requestParams: MutableMap<String, Any> = HashMap()
        requestParams["mobile"] = mobile
        requestParams["form"] = from
        // The tag passed here is what onDataLoaded later matches on, so it must stay paired with
        // the GenVerifyCode branch below.
        RxRequest<CodeResponse>().doRequestData(
                requestParams,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_GenVerifyCode,
                CodeResponse::class.java, this)
    }

    /**
     * 检查验证码是否正确
     * @param mobile
     * @param verifyCode
     */
    fun checkVerifyCode(mobile: String, verifyCode: String) {
        val requestParams: MutableMap<String, Any> = HashMap(16)
        requestParams["mobile"] = mobile
        requestParams["verifyCode"] = verifyCode
        RxRequest<CodeResponse>().doRequestData(
                requestParams,
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_CheckVerifyCode,
                CodeResponse::class.java, this)
    }

    override fun onDataLoaded(apiTag: InterfaceConfig.HttpHelperTag?, modelRes: BaseApiResponse<*>?) {
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_GenVerifyCode -> {
                val response = modelRes?.data
                // A null response, null data or a body of another type all fall through to
                // loadDataFail with an empty message; a null ret is passed on as an empty string.
                if (response is CodeResponse) {
                    val ret = response.ret
                    this.getMvpView().getVerifyCode(ret ?: "")
                } else {
                    this.getMvpView().loadDataFail("")
                }
            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_CheckVerifyCode -> {
                val response = modelRes?.data
                if (response is CodeResponse) {
                    val ret = response.ret
                    this.getMvpView().checkVerifyCode(ret ?: "")
                } else {
                    this.getMvpView().loadDataFail("")
                }
            }
        }
    }
}
