/*
 * Base class for withdrawal screens that share dialogs, the verification-code flow and account
 * unbinding. Subclasses supply the presenter, userInfo and withdrawInfo. The fragment itself acts
 * as the listener for the unbind, verification and confirm dialogs. Unbinding runs in this order:
 * showUnbindDialog checks if_can_unbind, confirming calls onUnbind, which sets verifyType to 0 and
 * requests a code, and the entered code then arrives at onGetVerificationCode, which sends it to
 * presenter.unbindAccount.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.Intent
import android.os.Bundle
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.model.user.UserInfo
import com.solmera.fiveline.model.wallet.WithdrawInfo
import com.solmera.fiveline.ui.main.MainActivity
import com.solmera.fiveline.ui.walletfunction.withdraw.presenter.WithdrawPresenter
import com.solmera.fiveline.util.FaceAuth
import com.solmera.fiveline.widgets.dialog.MaxWithdrawDialog
import com.solmera.fiveline.widgets.dialog.UnbindConfirmDialog
import com.solmera.fiveline.widgets.dialog.VerificationCodeDialog
import com.solmera.fiveline.widgets.dialog.WithdrawConfirmDialog
import org.greenrobot.eventbus.EventBus

open class BaseWithdrawFragment : BaseFragment(), FaceAuth.FaceAuthListener,
        UnbindConfirmDialog.UnbindListener,
        VerificationCodeDialog.VerificationListener, WithdrawConfirmDialog.ConfirmListener {

    /**
     * 默认值
     */
    private val defaultValue = "1"

    /**
     * 逻辑处理代理类
     */
    protected var presenter: WithdrawPresenter? = null
    /**
     * 用户信息
     */
    protected var userInfo: UserInfo? = null
    /**
     * 提现信息
     */
    protected var withdrawInfo: WithdrawInfo? = null

    /**
     * 验证类型（0:解绑支付宝验证码，1:提现验证码）
     */
    private var verifyType =0

    /**
     * 验证Dialog
     */
    private var verificationDialog: VerificationCodeDialog? = null

    /**
     * 确认信息Dialog
     */
    private var confirmDialog : WithdrawConfirmDialog? =null



    /**
     * 标识H
     */
    private var flagH= false
    /**
     * 标识I
     */
    private var flagI=false





    /**
     * Returns 0 instead of a layout resource, so a subclass overrides this to supply its screen's
     * layout.
     */
    override fun getLayoutId(savedInstanceState: Bundle?): Int = 0

    override fun initData() {

    }


    /**
     * 展示提现确认信息
     */
    protected fun showWithdrawConfirm(value:String, account:String){
        // Keeps the reference so subclasses can reach the open dialog through getConfirmDialog.
        confirmDialog = WithdrawConfirmDialog(_mActivity, value, account, this)
        confirmDialog?.initView()
        confirmDialog?.show()
    }


    /**
     * Empty here; a subclass overrides it to act when the user confirms the withdrawal.
     */
    override fun confirm() {

    }

    /**
     * 显示超出提现弹窗窗口
     * msg 传入的提示内容
     */
    protected fun showMaxWithdraw(msg: String){
        val maxWithdrawDialog = MaxWithdrawDialog(_mActivity, msg)
        maxWithdrawDialog.initView()
        maxWithdrawDialog.show()
    }

    /**
     * 再次获取验证码
     */
    override fun getVerificationAgain() {
        // Type 0 asks for a code with purpose "unbindAlipay" and type 1 with "withdraw"; any other
        // value requests nothing. A missing phone number is sent as an empty string.
        when(verifyType){
            0 -> this.presenter?.requestVerifyCode(userInfo?.phone?:"", "unbindAlipay")
            1 -> this.presenter?.requestVerifyCode(userInfo?.phone?:"", "withdraw")
        }
    }

    /**
     * 获取验证类型
     */
    protected fun getVerifyType(): Int
    {
        return this.verifyType
    }

    /**
     * 获取验证码Dialog
     */
    protected fun getVerificationDialog() : VerificationCodeDialog? = this.verificationDialog

    /**
     * 获取确认信息Dialog
     */
    protected fun getConfirmDialog(): WithdrawConfirmDialog? = this.confirmDialog

    /**
     * 获取默认数量
     */
    protected fun getDefaultValue() : String = this.defaultValue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration in onCreate is paired with unregistration in onDestroy. EventBus rejects a
        // subscriber with no @Subscribe methods, so the concrete subclass must declare at least
        // one.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGetVerificationCode(code: String) {
        // Only type 0 acts on the code here; for other types a subclass has to override this
        // method to use the code.
        when(verifyType){
        //解绑支付宝
            0 -> this.presenter?.unbindAccount(code)
        }
    }

    /**
     * 解绑支付宝，请求验证码
     */
    override fun onUnbind() {
        // verifyType is set before the request so that a later resend through getVerificationAgain
        // and the code callback both follow the unbind path.
        verifyType = 0
        presenter?.requestVerifyCode(userInfo?.phone?:"", "unbindAlipay")
    }

    /**
     * The face-auth pass and fail callbacks do nothing in this class.
     */
    override fun onPass()
    {
    }

    override fun onFail()
    {
    }

    /**
     * 获取标识H
     */
    protected fun isFlagH() = flagH
    /**
     * 获取标识I
     */
    protected fun isFlagI() = flagI

    /**
     * 设置标识H
     */
    protected fun setFlagH(isTrue :Boolean){
        this.flagH = isTrue
    }

    /**
     * 设置标识I
     */
    protected fun setFlagI(isTrue :Boolean){
        this.flagI = isTrue
    }

    fun logoutOffline(){
        presenter?.logoutAndShowOffline()
    }

    fun navigateToMainTab(){
        // Opens MainActivity on tab index 0 with FLAG_ACTIVITY_CLEAR_TOP, so an existing
        // MainActivity in the task comes to the front and the activities above it are finished.
        navigateWithExtrasAndFlags(MainActivity::class.java, Bundle()
                .apply {
                    putInt("index", 0)
                }
                ,Intent.FLAG_ACTIVITY_CLEAR_TOP)

    }


    /**
     * 显示验证码窗口
     */
    protected fun showVerificationCodeDialog(){
        // Dismisses any previous instance first, so asking for the code again leaves only one
        // verification dialog on screen.
        verificationDialog?.dismiss()
        verificationDialog = VerificationCodeDialog(_mActivity, this)
        verificationDialog?.initView()
        verificationDialog?.show()
    }

    /**
     * 可解绑时显示解绑确认Dialog，否则提示解绑信息
     */
    protected fun showUnbindDialog(){
        // Unbinding is offered only when if_can_unbind is exactly "1". A null withdrawInfo or any
        // other value shows unbind_message as a toast instead, which is empty if that message is
        // missing.
        if(withdrawInfo?.if_can_unbind == "1"){
            UnbindConfirmDialog(_mActivity, this, withdrawInfo?.unbind_message?:"").apply {
                initView()
                show()
            }
        }else{
            showToast2(withdrawInfo?.unbind_message?:"")
        }
    }

}
