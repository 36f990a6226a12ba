/*
 * Requests verification codes and checks them, and turns the replies into view callbacks. Each
 * request method builds a parameter map and hands it to a new RequestHelper with this presenter as
 * the receiver. Results come back through onDataLoaded, keyed by the tag passed in. Both send
 * methods use the GenVerifyCode tag, so they share one success path.
 */
package com.solmera.fiveline.ui.user.auth.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.user.CodeResponse
import com.solmera.fiveline.ui.user.auth.view.VerifyCodeView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper
import java.util.HashMap

/**
 * des: 验证码 Presenter
 */
open class VerifyCodePresenter<T : VerifyCodeView>(view: T) : BasePresenter<T>(view) {

    /**
     * Tags other than the two code tags are ignored here.
     */
    override fun onDataLoaded(tag: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {
        when (tag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_GenVerifyCode -> {
                //发送验证码回调
                val data = response?.data as? CodeResponse
                // apply is inline, so the return inside it leaves onDataLoaded itself.
                // loadDataFail therefore runs only when data is null or is not a CodeResponse.
                data?.apply {
                    // A null ret is passed on as an empty string.
                    view.onGenVerifyCodeSuccess(ret ?: "")
                    return
                }
                view.loadDataFail("") //数据请求失败
            }
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_CheckVerifyCode -> {
                //校验验证码回调
                val data = response?.data as? CodeResponse
                data?.apply {
                    view.onCheckVerifyCodeSuccess(ret ?: "")
                    return
                }
                view.loadDataFail("")
            }
            else -> {
            }
        }
    }

    /**
     * 发送验证码
     *
     * @param mobile 手机号码
     * @param from   登陆用途
     */
    fun requestVerifyCode(mobile: String, from: String) {
        val param = HashMap<String, Any>()
        param["mobile"] = mobile
        param["form"] = from
        RequestHelper().execute(param, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_GenVerifyCode, CodeResponse::class.java, this)
    }

    /**
     * 发送验证码
     *
     * @param mobile   手机号码
     * @param from     登陆用途
     * @param wyVerify 验证参数
     */
    fun requestVerifyCodeWithCaptcha(mobile: String, from: String, wyVerify: String) {
        val param = HashMap<String, Any>()
        param["mobile"] = mobile
        param["form"] = from
        // This is the same request as requestVerifyCode plus the wyVerify value, under the same
        // tag and callback.
        param["wyVerify"] = wyVerify
        RequestHelper().execute(param, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_GenVerifyCode, CodeResponse::class.java, this)
    }

    /**
     * 验证码校验
     *
     * @param mobile     手机号
     * @param verifyCode 验证码
     */
    fun checkVerifyCode(mobile: String, verifyCode: String) {
        // The 16 is only the map's initial capacity, and the map holds two entries.
        val param = HashMap<String, Any>(16)
        param["mobile"] = mobile
        param["verifyCode"] = verifyCode
        RequestHelper().execute(param, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_CheckVerifyCode, CodeResponse::class.java, this)
    }

}
