/*
 * Collects a real name, ID card number and Alipay account, then binds them in three server round
 * trips through AlipayBindPresenter: request an SMS code for the user's phone, check the code the
 * user types, then submit the binding. Each presenter reply comes back through a WithdrawCodeView
 * callback, which moves the flow to the next step or shows a dialog or toast. On success the bound
 * account is written into the cached user info, and the host activity closes once the success
 * dialog is dismissed.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.ui.walletfunction.withdraw.presenter.AlipayBindPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawCodeView
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.widgets.dialog.VerificationCodeDialog
import com.solmera.fiveline.widgets.dialog.WithdrawBindingSuccessDialog
import kotlinx.android.synthetic.main.fragment_withdraw_binding.*

class WithdrawBindingFragment : BaseFragment(), WithdrawCodeView, VerificationCodeDialog.VerificationListener {
    companion object

    // Set in initData; every later request goes through it with safe calls.
    private var presenter: AlipayBindPresenter? = null
    // Holds the code last entered in the dialog, so the final bind request sends the same code
    // that passed the check.
    private var verificationCode = ""
    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_withdraw_binding
    }

    override fun initData() {
        val userInfo = UserManager.getUserInfo()

        presenter = AlipayBindPresenter(this)

        // The flow starts only when all three fields hold non-blank text; otherwise the tap does
        // nothing.
        tvBinding.setOnClickListener {
            if (checkInputs()) {
                bindAlipayAccount()
            }
        }

        // Name and ID card stay locked once the user's identity is on file
        if (userInfo != null && !userInfo.id_card_nums.isBlank() && !userInfo.id_card_num.isBlank()) {
            etName.setText(userInfo.realname)
            etName.isEnabled = false
            etIDCard.setText(userInfo.id_card_nums)
            etIDCard.isEnabled = false
        } else {
            etName.isEnabled = true
            etIDCard.isEnabled = true
        }

    }

    private fun checkInputs(): Boolean {
        if (etName.text.isBlank()) {
            return false
        }
        if (etIDCard.text.isBlank()) {
            return false
        }

        if (etAlipay.text.isBlank()) {
            return false
        }

        return true
    }

    // The verification dialog is recreated each time a code is sent, and the success callback
    // dismisses whichever one is current.
    private var verificationDialog: VerificationCodeDialog? = null
    private var successDialog: WithdrawBindingSuccessDialog? = null

    override fun onGetVerificationCode(code: String) {
        verificationCode = code
        // A missing user or phone sends an empty phone string rather than skipping the request.
        presenter?.checkVerifyCode(UserManager.getUserInfo()?.phone
                ?: "", verificationCode)
    }

    private fun showVerificationDialog() {
        // Dismisses any earlier dialog so that a resend does not stack a second one.
        verificationDialog?.dismiss()
        verificationDialog = VerificationCodeDialog(_mActivity, this)
        verificationDialog?.initView()
        verificationDialog?.show()
    }

    private fun showSuccessDialog() {
        successDialog = WithdrawBindingSuccessDialog(_mActivity)
        successDialog?.initView()
        successDialog?.show()
        // Closing the success dialog by any means finishes the host activity, which ends the
        // binding screen.
        successDialog?.setOnDismissListener {
            _mActivity.finish()
        }
    }


    private fun bindAlipayAccount() {
        // The "bindAlipay" argument is sent along with the phone; getVerificationAgain reuses this
        // same call for resends.
        presenter?.requestVerifyCode(UserManager.getUserInfo()?.phone
                ?: "", "bindAlipay")
    }

    // This is the final step after bindAlipay: it stores the returned account locally so that code
    // reading UserManager sees it without a reload.
    override fun showCodeError(alipayAccount: String?) {
        verificationDialog?.dismiss()
        val userInfo = UserManager.getUserInfo()
        userInfo?.alipay_account = alipayAccount
        UserManager.saveUserInfo(userInfo)
        showSuccessDialog()
    }

    override fun loadDataFail(error: String?) {
        ToastUtils.showShort(error ?: "")
    }

    override fun getVerificationAgain() {
        bindAlipayAccount()
    }

    override fun onGenVerifyCodeSuccess(ret: String) {
        // A reply of "1" opens the code dialog; any other reply is reported to the dialog, if one
        // is open.
        if (TextUtils.equals("1", ret)) {
            showVerificationDialog()
        } else {
            verificationDialog?.validationCodeError()
        }
    }

    override fun onCheckVerifyCodeSuccess(ret: String) {
        // Only the exact string "1" passes; a blank or any other reply shows an error and leaves
        // the dialog open for another try.
        if (ret.isBlank() || ret != "1") {
            ToastUtils.showShort(R.string.verification_code_error)
        } else {
            // The fields are read again here, so any edits made while the dialog was open go into
            // the request.
            presenter?.bindAlipay(verificationCode, etName.text.toString(), etIDCard.text.toString(), etAlipay.text.toString())
        }
    }
}
