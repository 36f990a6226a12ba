package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.PreferencesUtils
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.fentarex.library.widgets.span.SpanTextBuilder
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.global.GlobalConstants
import com.solmera.fiveline.model.wallet.WithdrawInfo
import com.solmera.fiveline.ui.main.wallet.H5RateCurveActivity
import com.solmera.fiveline.ui.walletfunction.withdraw.presenter.WithdrawPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawInfoView
import com.solmera.fiveline.util.FaceAuth
import com.solmera.fiveline.util.LoadingDialog
import com.solmera.fiveline.util.UserManager
import kotlinx.android.synthetic.main.fragment_withdraw.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WithdrawFragment : BaseWithdrawFragment(), View.OnClickListener, WithdrawInfoView {

    /**
     * Event ids passed to EventReporter as they stand; the bind and unbind ids are the same
     * string.
     */
    private val withdrawTarget = "D#1#1_3"
    private val bindTarget = "D#1#1_1"
    private val unbindTarget = "D#1#1_1"

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_withdraw

    /**
     * On null, only the load-error empty view is shown and any previously stored withdrawInfo is
     * kept.
     */
    override fun showWithdrawInfo(withdrawInfo: WithdrawInfo?) {
        if (withdrawInfo == null) {
            ovEmptyHint.showEmpty(EmptyEnum.LoadErrorEmpty)
        } else {
            this.withdrawInfo = withdrawInfo
            showWithdrawInfo()
        }
    }

    override fun loadDataFail(errorMsg: String?) {
        // A null message becomes an empty toast rather than being skipped.
        showToast2(errorMsg ?: "")
        LoadingDialog.dismiss()
    }

    override fun initData() {

        val holder = DefaultEmptyView(_mActivity)
        // The empty view's retry button calls logoutOffline, which onResume also calls.
        holder.setRetryListener(object : DefaultEmptyView.OnRetryListener {
            override fun onRetry() {
                logoutOffline()
            }
        })
        ovEmptyHint.setHolder(holder)
        ovEmptyHint.showLoading()
        // Content stays hidden until showWithdrawInfo succeeds; showConfirm uses this visibility
        // to decide whether to show an empty view.
        sv_content.visibility = View.GONE

        presenter = WithdrawPresenter(this)

        //显示用户信息
        userInfo = UserManager.getUserInfo()
        tvWithdraw.setOnClickListener(this)
        clWBFloat.setOnClickListener(this)

        val ss = SpannableString(getString(R.string.withdraw_num_hint))
        // The second argument makes the size 24 dip, so the hint is sized independently of the
        // field's text size.
        val ass = AbsoluteSizeSpan(24, true)
        ss.setSpan(ass, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        etWithdrawNum.hint = ss
        etWithdrawNum.addTextChangedListener(AmountTextWatcher())
        // The cursor stays hidden until the first touch; onTouch returns false so the EditText
        // still handles the touch normally.
        etWithdrawNum.isCursorVisible = false
        etWithdrawNum.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                etWithdrawNum.isCursorVisible = true
                return false
            }
        })
        tvWithdrawAll.setOnClickListener(this)
    }

    private fun showWithdrawInfo() {

        // Any waiting panel is always hidden first, even if the guard below returns.
        hideTradeWaiting()

        if (withdrawInfo == null) return

        sv_content.visibility = View.VISIBLE

        ovEmptyHint.hide()
        tvAllPropertyNum.text = withdrawInfo?.user_balance ?: ""
        tvWBFloatNum.text = withdrawInfo?.rate ?: ""
        tvWorthRmb.text = _mActivity.getString(R.string.wb_worth_rmb, withdrawInfo?.can_withdraw_display ?: "")

        // The prediction is shown only for a positive number; for example "0.5" shows "0.5%",
        // while "", "0" or a non-numeric value hides both views.
        val tomorrowUp = withdrawInfo?.tomorrow_up ?: ""
        if (tomorrowUp.isBlank() || (withdrawInfo?.tomorrow_up?.toFloatOrNull() ?: 0F) <= 0) {
            tvWBFloatPredict.visibility = View.INVISIBLE
            tvWBFloatPredictName.visibility = View.INVISIBLE
        } else {
            tvWBFloatPredict.visibility = View.VISIBLE
            tvWBFloatPredictName.visibility = View.VISIBLE
            tvWBFloatPredict.text = "${withdrawInfo?.tomorrow_up ?: ""}%"
        }

        // Without withdraw_notice the rule notice is plain text; otherwise it is drawn in
        // color_FF023B followed by the withdraw notice in full-width parentheses in color_5E5E5E.
        if (ObjectUtils.isEmpty(withdrawInfo?.withdraw_notice)) {
            tvWBFloatDesc.text = withdrawInfo?.rule_notice ?: ""
        } else {
            SpanTextBuilder()
                    .append(withdrawInfo?.rule_notice ?: "").setTextColor(ContextCompat.getColor(_mActivity, R.color.color_FF023B)).build()
                    .append("（${withdrawInfo?.withdraw_notice ?: ""}）").setTextColor(ContextCompat.getColor(_mActivity, R.color.color_5E5E5E)).build()
                    .into(tvWBFloatDesc)
        }
        refreshAlipayAccount()
    }

    private fun refreshAlipayAccount() {

        userInfo = UserManager.getUserInfo()

        val alipayAccount = withdrawInfo?.alipay_account ?: ""

        if (alipayAccount.isBlank()) {
            tvAlipayName.visibility = View.VISIBLE
            flBindAccount.visibility = View.GONE
            tvAlipayStatus.text = _mActivity.getString(R.string.unbound)
            tvAlipayName.text = _mActivity.getString(R.string.alipay)
        } else {
            flBindAccount.visibility = View.VISIBLE
            tvAlipayName.visibility = View.GONE
            tvAlipayStatus.text = _mActivity.getString(R.string.unbind)
            tvAlipayAccountValue.text = alipayAccount
        }

        // The listener captures alipayAccount from this call, so it is reset on every refresh;
        // showAccountEmpty relies on that to switch the row to bind mode.
        llZhifubao.setOnClickListener {
            if (alipayAccount.isBlank()) {
                EventReporter.reportClickWithItem(_mActivity, bindTarget, WithdrawActivity::class.java, "", "", "")
                FastWithdrawBindingActivity.start(_mActivity, 0, 0, 0)
            } else {
                EventReporter.reportClickWithItem(_mActivity, unbindTarget, WithdrawActivity::class.java, "", "", "")
                showUnbindDialog()
            }
        }
    }

    //<editor-fold desc="提现中...">
    private fun showTradeWaiting() {
        // The flag is cleared once the panel is shown, so it appears only once per
        // setFlagI(true). showWithdrawInfo hides the panel again.
        if (isFlagI()) {
            rlTradeWaiting.visibility = View.VISIBLE
            tvAllPropertyNum.visibility = View.INVISIBLE
            tvWorthRmb.visibility = View.INVISIBLE
            setFlagI(false)
        }
    }

    private fun hideTradeWaiting() {
        rlTradeWaiting.visibility = View.GONE
        tvAllPropertyNum.visibility = View.VISIBLE
        tvWorthRmb.visibility = View.VISIBLE
    }

    //</editor-fold>

    //<editor-fold desc="提现实现">
    private fun submitWithdraw() {
        // Checks run in order and the first failure stops with a toast: blank, zero or unparsable,
        // negative, server block, above the maximum, below the limit.
        if (etWithdrawNum.text.isBlank()) {
            showResToast(R.string.withdraw_num_input_toast)
            return
        }

        // Non-numeric text such as "abc" parses to 0 and gets the not-zero toast.
        var withdrawNum = etWithdrawNum.text.toString().toFloatOrNull() ?: 0f
        if (withdrawNum == 0F) {
            showResToast(R.string.withdraw_num_not_0)
            return
        }
        if (withdrawNum <= 0) {
            showResToast(if (withdrawNum == 0F) R.string.withdraw_num_not_0 else R.string.withdraw_num_not_less_0)
            return
        }

        // Any non-empty if_can_withdraw from the server blocks the withdrawal and is shown as the
        // max-withdraw message.
        if (ObjectUtils.isNotEmpty(withdrawInfo?.if_can_withdraw)) {
            showMaxWithdraw(withdrawInfo?.if_can_withdraw ?: "")
            return
        }

        // A missing or unparsable can_withdraw counts as 0, so any positive amount is rejected;
        // for example can_withdraw "50" with input 60 shows the over-max toast.
        val canWithdrawNum = withdrawInfo?.can_withdraw?.toFloatOrNull() ?: 0f
        if (canWithdrawNum < withdrawNum) {
            showResToast(R.string.withdraw_num_overtop_max)
            return
        }

        val withdrawLimit = withdrawInfo?.withdraw_limit?.toFloatOrNull() ?: 0f
        // A limit of 0 or less disables this check; with limit 10, an input of 5 shows
        // withdraw_notice.
        if (withdrawLimit > 0 && withdrawNum < withdrawLimit) {
            val msg = withdrawInfo?.withdraw_notice ?: ""
            showToast2(msg)
            return
        }

        EventReporter.reportClickWithItem(_mActivity, withdrawTarget, WithdrawActivity::class.java, "", "", "")

        val bindAccount = withdrawInfo?.alipay_account ?: ""
        // With no account, the binding activity gets 1 in its last argument when face auth is
        // needed; with an account, face auth goes to WithdrawBindingActivity, otherwise straight
        // to the confirm dialog.
        if (bindAccount.isBlank()) {
            FastWithdrawBindingActivity.start(_mActivity, 1, 0, if (checkFaceAuth(withdrawNum)) 1 else 0)
        } else if (checkFaceAuth(withdrawNum)) {
            WithdrawBindingActivity.start(_mActivity, 1, 0)
        } else {
            showWithdrawConfirm(withdrawNum.toString(), withdrawInfo?.alipay_account ?: "")
        }
    }

    private fun checkFaceAuth(withdrawNum: Float): Boolean {
        if (withdrawInfo == null) {
            return false
        }
        // Three triggers are tried in order, and the first match clears flag H and stores status
        // 1, 2 or 3 under faceAuthStatusKey. A missing threshold defaults to 1000, so withdrawing
        // 1000 stores 1.
        val faceAuthMoney = withdrawInfo?.face_auth_money?.toFloatOrNull() ?: 1000f
        //超过金额
        if (withdrawNum >= faceAuthMoney) {
            setFlagH(false)
            PreferencesUtils.putInt(GlobalConstants.faceAuthStatusKey, 1)
            return true
        }
        //历史金额提现过
        if (checkHistoryAuth(withdrawNum)) {
            setFlagH(false)
            PreferencesUtils.putInt(GlobalConstants.faceAuthStatusKey, 2)
            return true
        }

        if (withdrawInfo?.face_auth_date == "1") {
            setFlagH(false)
            PreferencesUtils.putInt(GlobalConstants.faceAuthStatusKey, 3)
            return true
        }

        return false
    }

    private fun checkHistoryAuth(withdrawNum: Float): Boolean {
        if (withdrawInfo == null) {
            return false
        }
        // "1" in history_withdraw_auth turns this check off.
        if ((withdrawInfo?.history_withdraw_auth ?: "") == "1") {
            return false
        }

        val historyWithdrawMoney = withdrawInfo?.history_withdraw_money?.toFloatOrNull() ?: 0f
        val historyLimit = withdrawInfo?.history_limit?.toFloatOrNull() ?: 5f
        // True only when this withdrawal first crosses the limit; for example history 3, default
        // limit 5 and amount 2 give 3 < 5 and 5 <= 5, so true, while amount 1 gives 4 and false. A
        // history already at 5 or more never triggers.
        if (historyWithdrawMoney < historyLimit && historyLimit <= (historyWithdrawMoney + withdrawNum)) {
            return true
        }
        return false
    }

    // Keeps at most two digits after the decimal point
    class AmountTextWatcher : TextWatcher {
        /**
         * For "12.345", posDot is 2 and 6 - 2 - 1 = 3 > 2, so delete(5, 6) leaves "12.34". Editing
         * the Editable re-enters this method, so a longer pasted tail is trimmed one character per
         * pass. A leading dot (posDot 0) or no dot is left as is.
         */
        override fun afterTextChanged(edt: Editable) {
            val temp = edt.toString()
            val posDot = temp.indexOf(".")
            if (posDot <= 0) return
            if (temp.length - posDot - 1 > 2) {
                edt.delete(posDot + 3, posDot + 4)
            }
        }

        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

        }
    }

    //</editor-fold>

    //<editor-fold desc="接口回调">

    override fun showWithdrawFail() {
        setFlagI(true)
        val withdrawNum = etWithdrawNum.text.toString()
        WithdrawSuccessActivity.start(_mActivity, withdrawNum)
        LoadingDialog.dismiss()
        getConfirmDialog()?.dismiss()
        getVerificationDialog()?.dismiss()
        getConfirmDialog()?.dismiss()

        etWithdrawNum.setText("")
        // Other subscribers receive this Intent action on the default EventBus.
        EventBus.getDefault().post(Intent("action_event_withdraw_success"))
    }

    override fun showConfirm(message: String?, code: Int?) {
        LoadingDialog.dismiss()
        var msg = message ?: ""
        // For -1 a fixed network message replaces the server text; 800 and 998 navigate to the
        // main tab without any toast; other codes keep the server text. The empty view is shown
        // only while the content is still hidden.
        when (code) {
            -1 -> {
                if (sv_content.visibility != View.VISIBLE) {
                    ovEmptyHint.showEmpty(EmptyEnum.NetEmpty)
                }
                msg = "网络不给力，请稍后再试"
            }
            800, 998 -> {
                navigateToMainTab()
                return
            }
            else -> {
                if (sv_content.visibility != View.VISIBLE) {
                    ovEmptyHint.showEmpty(EmptyEnum.LoadErrorEmpty)
                }
            }
        }
        showToast2(msg)
    }

    override fun showAccountError(message: String?) {
        if (message.isNullOrBlank()) {
            showToast2(_mActivity.getString(R.string.face_token_fail_toast))
        } else {
            FaceAuth.start(_mActivity, message, 1, 0, this)
        }
    }

    override fun showAccountEmpty() {
        // Clears the account in both the cached user and withdrawInfo, because
        // refreshAlipayAccount reads withdrawInfo and onResume falls back to the cached user.
        userInfo?.alipay_account = ""
        UserManager.setUserInfo(userInfo)
        withdrawInfo?.alipay_account = ""
        refreshAlipayAccount()
        getVerificationDialog()?.dismiss()
        showResToast(R.string.unbind_success)
    }

    override fun showCaptcha(message: String?) {
        // A null message falls back to the withdraw_max_desc resource text.
        val msg = message ?: _mActivity.getString(R.string.withdraw_max_desc)
        showMaxWithdraw(msg)
        LoadingDialog.dismiss()
    }

    override fun onGenVerifyCodeSuccess(ret: String) {
        ovEmptyHint.hide()
        // The dialog opens only when ret equals getDefaultValue(); a blank ret or any other value
        // just hides the empty view.
        if (ret.isNullOrBlank() || ret != getDefaultValue()) return
        showVerificationCodeDialog()
    }

    override fun onCheckVerifyCodeSuccess(ret: String) {
        // Any result other than "1" marks the code wrong in the open dialog; "1" does nothing
        // here.
        if (ret.isNullOrEmpty() || ret != "1") {
            getVerificationDialog()?.validationCodeError()
        }
    }

    override fun confirm() {
        //显示加载对话框
        LoadingDialog.show(_mActivity, R.string.withdraw_loading)
        presenter?.let {
            // The entered text is passed unparsed; the loading dialog stays up until a callback
            // such as showWithdrawFail or loadDataFail dismisses it.
            it.logoutAndShowLogin(etWithdrawNum.text.toString())
        }
    }

    override fun getVerificationAgain() {
        // Verify type 0 asks for an "unbindAlipay" code and 1 for a "withdraw" code; other types
        // send nothing, and a missing user sends an empty phone.
        when (getVerifyType()) {
            0 ->
                presenter?.requestVerifyCode(userInfo?.phone
                        ?: "", "unbindAlipay")
            1 ->
                presenter?.requestVerifyCode(userInfo?.phone
                        ?: "", "withdraw")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvWithdraw -> {
                //阻止快速点击
                if (ClickThrottle.isRapidTapWithin(3000, R.id.tvWithdraw)) return
                submitWithdraw()
            }
            R.id.tvWithdrawAll -> {
                //阻止快速点击
                if (ClickThrottle.isRapidTapFor(R.id.tvWithdrawAll)) return
                // Fills the field with the display amount, defaulting to "0.00", and puts the
                // cursor at its end.
                val withdrawNum = withdrawInfo?.can_withdraw_display ?: "0.00"
                etWithdrawNum.setText(withdrawNum)
                etWithdrawNum.setSelection(withdrawNum.length)
                etWithdrawNum.isCursorVisible = true
                etWithdrawNum.requestFocus()
            }
            R.id.clWBFloat -> {
                //阻止快速点击
                if (ClickThrottle.isRapidTapFor(R.id.clWBFloat)) return
                startActivity(Intent(_mActivity, H5RateCurveActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFlagH()) {
            // Prefers the account from withdrawInfo and falls back to the cached user's account
            // when it is empty.
            var account = withdrawInfo?.alipay_account ?: ""
            if (ObjectUtils.isEmpty(account)) {
                val user = UserManager.getUserInfo()
                account = user?.alipay_account ?: ""
            }
            showWithdrawConfirm(etWithdrawNum?.text.toString(), account)
            // Cleared after use so the dialog opens only once for each binding event.
            setFlagH(false)
        }
        logoutOffline()
        showTradeWaiting()
    }
    //</editor-fold>

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(intent: Intent) {
        if (intent.action == null) return
        when (intent.action) {
            "action_event_binding_mineral" -> {
                //重新请求
                setFlagH(true)
            }
        }
    }

    companion object

}
