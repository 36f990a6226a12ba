/*
 * Drives the red-packet withdraw screen. The screen stays hidden behind a loading empty view until
 * the WithdrawPresenter reports withdraw info through the WithdrawInfoView callbacks, which fill
 * in the balance and the Alipay row. A tap on withdraw checks the amount, then opens a binding
 * page, a face-auth page or the confirm dialog, and confirm() sends the request to the presenter.
 * Flag H is set by the binding EventBus event, cleared by checkFaceAuth and used up in onResume to
 * reopen the confirm dialog once.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.PreferencesUtils
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.global.GlobalConstants
import com.solmera.fiveline.model.wallet.WithdrawInfo
import com.solmera.fiveline.ui.main.wallet.H5RateCurveActivity
import com.solmera.fiveline.ui.walletfunction.withdraw.presenter.WithdrawPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawInfoView
import com.solmera.fiveline.util.FaceAuth
import com.solmera.fiveline.util.LoadingDialog
import com.solmera.fiveline.utils.UserOperationUtil
import kotlinx.android.synthetic.main.fragment_withdraw_red_packet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

   /**
    * 红包提现主界面
    *
    */
   class WithdrawRedPacketFragment : BaseWithdrawFragment(), View.OnClickListener, WithdrawInfoView {

      companion object

      /**
       * Page codes passed to EventReporter for the withdraw click, the bind click and the unbind
       * click.
       */
      private val withdrawPageCode = "D#1#2_3"//提现
      private val bindPageCode = "D#1#2_1"//新绑定支付宝
      private val alipayPageCode = "D#1#2_1"//解除绑定支付宝

      override fun getLayoutId(savedInstanceState: Bundle?): Int {
         return R.layout.fragment_withdraw_red_packet
      }

      override fun initData() {
         // Retry calls the same logoutOffline that onResume calls on every resume.
         val emptyView = DefaultEmptyView(mActivity)
         emptyView.setRetryListener {
            logoutOffline()
         }
         ovEmptyHint.setHolder(emptyView)
         ovEmptyHint.showLoading()
         // Content stays hidden until bindWithdrawInfo shows it, and showConfirm checks this
         // visibility to decide whether to show the network-empty state.
         sv_content.visibility = View.GONE
         presenter = WithdrawPresenter(this)
         userInfo = UserOperationUtil.getUserInfo()
         tvWithdraw.setOnClickListener(this)
         val spannableString = SpannableString(getString(R.string.withdraw_num_hint))
         // The second argument makes 24 a dip size, and the span covers only the hint, not typed
         // text.
         val sizeSpan = AbsoluteSizeSpan(24, true)
         spannableString.setSpan(sizeSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
         etWithdrawNum.hint = spannableString
         etWithdrawNum.addTextChangedListener(DecimalLimitWatcher())
         etWithdrawNum.isCursorVisible = false
         // The cursor stays hidden until the first touch, and returning false lets the EditText
         // still handle the touch itself.
         etWithdrawNum.setOnTouchListener { _, _ ->
            etWithdrawNum.isCursorVisible = true
            false
         }
         tvWithdrawAll.setOnClickListener(this)
      }

      override fun onResume() {
         super.onResume()
         // After a binding event, the confirm dialog is reopened with the raw typed text, using
         // the stored user's account when withdrawInfo has none, and the flag is cleared so this
         // happens only once.
         if (isFlagH()) {
            var account = withdrawInfo?.alipay_account ?: ""
            if (ObjectUtils.isEmpty(account)) {
               account = UserOperationUtil.getUserInfo().alipay_account ?: ""
            }
            showWithdrawConfirm(etWithdrawNum?.text.toString(), account)
            setFlagH(false)
         }
         logoutOffline()
      }

      /**
       * Null info shows the network-empty state and leaves the content hidden.
       */
      override fun showWithdrawInfo(withdrawInfo: WithdrawInfo?) {
         if (withdrawInfo == null) {
            ovEmptyHint.showEmpty(EmptyEnum.NetEmpty)
            return
         }
         this.withdrawInfo = withdrawInfo
         bindWithdrawInfo()
      }

      override fun loadDataFail(errMsg: String?) {
         showToast2(errMsg ?: "")
         LoadingDialog.dismiss()
      }

      /**
       * A blank token only shows a toast, and otherwise face auth starts with this fragment passed
       * in.
       */
      override fun showAccountError(faceTokenServer: String?) {
         if (faceTokenServer.isNullOrBlank()) {
            showToast2(mActivity.getString(R.string.face_token_fail_toast))
         } else {
            FaceAuth.start(mActivity, faceTokenServer, 1, 1, this)
         }
      }

      /**
       * After an unbind, the account is cleared in both the stored user and withdrawInfo before
       * the row is redrawn, so the row's click listener switches to the bind path.
       */
      override fun showAccountEmpty() {
         userInfo?.alipay_account = ""
         UserOperationUtil.saveUser(userInfo)
         withdrawInfo?.alipay_account = ""
         bindAlipayAccount()
         getVerificationDialog()?.dismiss()
         showResToast(R.string.unbind_success)
      }

      override fun showWithdrawFail() {
         setFlagI(true)
         // The amount is read here before the field is cleared below, because reading it
         // afterwards would pass an empty string to the success page.
         WithdrawSuccessActivity.start(mActivity, etWithdrawNum.text.toString())
         getVerificationDialog()?.dismiss()
         LoadingDialog.dismiss()
         getConfirmDialog()?.dismiss()
         etWithdrawNum.setText("")
         EventBus.getDefault().post(Intent("action_event_withdraw_success"))
      }

      override fun showConfirm(errMsg: String?, errCode: Int?) {
         LoadingDialog.dismiss()
         val msg: String
         // -1 shows a fixed network toast, 998 and 800 leave for the main tab with no toast, and
         // any other code shows the server message.
         when (errCode) {
            -1 -> {
               msg = "网络不给力，请稍后再试"
               if (sv_content.visibility != View.VISIBLE) {
                  ovEmptyHint.showEmpty(EmptyEnum.NetEmpty)
               }
            }
            998, 800 -> {
               navigateToMainTab()
               return
            }
            else -> {
               if (sv_content.visibility != View.VISIBLE) {
                  ovEmptyHint.showEmpty(EmptyEnum.NetEmpty)
               }
               msg = errMsg ?: ""
            }
         }
         showToast2(msg)
      }

      override fun showCaptcha(errMsg: String?) {
         // Falls back to the default max-withdraw description when the server sends no message.
         showMaxWithdraw(errMsg ?: mActivity.getString(R.string.withdraw_max_desc))
         LoadingDialog.dismiss()
      }

      override fun onClick(view: View?) {
         when (view?.id) {
            R.id.tvWithdraw -> {
               // Withdraw taps are throttled over a 3000 ms window, longer than the other buttons.
               if (ClickThrottle.isRapidTapWithin(3000, R.id.tvWithdraw)) {
                  return
               }
               submitWithdraw()
            }
            R.id.tvRedPacketDesc -> {
               if (ClickThrottle.isRapidTapFor(R.id.tvRedPacketDesc)) {
                  return
               }
               val intent = Intent(mActivity, H5RateCurveActivity::class.java)
               startActivity(intent)
            }
            R.id.tvWithdrawAll -> {
               if (ClickThrottle.isRapidTapFor(R.id.tvWithdrawAll)) {
                  return
               }
               // Fills in the full balance and puts the cursor at the end, so "12.50" gives a
               // selection of 5.
               val money = withdrawInfo?.hongbao_display ?: "0.00"
               etWithdrawNum.setText(money)
               etWithdrawNum.setSelection(money.length)
               etWithdrawNum.isCursorVisible = true
               etWithdrawNum.requestFocus()
            }
         }
      }

      override fun confirm() {
         LoadingDialog.show(mActivity, R.string.withdraw_loading)
         // Sends the field text as typed, not the parsed float that submitWithdraw checked.
         presenter?.requestRedPacketWithdraw(etWithdrawNum.text.toString())
      }

      /**
       * 绑定页面数据
       */
      private fun bindWithdrawInfo() {
         if (withdrawInfo == null) {
            return
         }
         sv_content.visibility = View.VISIBLE
         ovEmptyHint.showContent()
         // A missing balance is shown as "0.00".
         tvRedPValue.text = withdrawInfo?.hongbao_display ?: "0.00"
         //绑定支付宝
         bindAlipayAccount()
      }

      /**
       * 绑定支付宝
       */
      private fun bindAlipayAccount() {
         // Reloads the stored user, since showAccountEmpty and other screens may have changed it.
         userInfo = UserOperationUtil.getUserInfo()
         if ((withdrawInfo?.alipay_account ?: "").isBlank()) {
            //支付宝未绑定
            tvAlipayName.visibility = View.VISIBLE
            flBindAccount.visibility = View.GONE
            tvAlipayStatus.text = mActivity.getString(R.string.unbound)
            tvAlipayName.text = mActivity.getString(R.string.alipay)
         } else {
            flBindAccount.visibility = View.VISIBLE
            tvAlipayName.visibility = View.GONE
            tvAlipayStatus.text = mActivity.getString(R.string.unbind)
            tvAlipayAccountValue.text = withdrawInfo?.alipay_account ?: ""
         }
         // The account is captured when the row is bound, so the listener keeps acting on this
         // value until bindAlipayAccount runs again and replaces it.
         val userAccount = withdrawInfo?.alipay_account ?: ""
         llZhifubao.setOnClickListener {
            if (userAccount.isBlank()) {
               //绑定
               EventReporter.reportClickWithItem(mActivity, bindPageCode, WithdrawActivity::class.java, "", "", "")
               FastWithdrawBindingActivity.start(mActivity, 0, 1, 0)

            } else {
               //解除绑定
               EventReporter.reportClickWithItem(mActivity, alipayPageCode, WithdrawActivity::class.java, "", "", "")
               showUnbindDialog()
            }
         }
      }

      /**
       * 校验验证码结果，失败时提示验证码错误
       *
       * @param ret
       */
      override fun onCheckVerifyCodeSuccess(ret: String) {
         // Any reply other than exactly "1", empty included, marks the code as wrong.
         if (TextUtils.isEmpty(ret) || ret != "1") {
            getVerificationDialog()?.validationCodeError()
         }
      }

      /**
       * 短信验证码请求成功时回调
       *
       * @param ret
       */
      override fun onGenVerifyCodeSuccess(ret: String) {
         ovEmptyHint.showContent()
         //与验证码一致时开始提现
         if (ret.isNotBlank() && ret == getDefaultValue()) {
            showVerificationCodeDialog()
         }
      }

      /**
       * 提交申请
       */
      private fun submitWithdraw() {
         // The checks run in order: blank, not positive, server block, over balance, then routing.
         // The first one that fails shows its toast and stops.
         if (etWithdrawNum.text.isBlank()) {
            showResToast(R.string.withdraw_num_input_toast)
            return
         }
         // Unparseable text such as "." becomes 0.0f and gets the not-zero toast, while "-1" gets
         // the not-below-zero toast.
         val withdrawnum = etWithdrawNum.text.toString().toFloatOrNull() ?: 0.0f
         if (withdrawnum <= 0.0f) {
            showResToast(if (withdrawnum == 0.0f) R.string.withdraw_num_not_0 else R.string.withdraw_num_not_less_0)
            return
         }

         //判断能否提现
         if (ObjectUtils.isNotEmpty(withdrawInfo?.if_can_withdraw_hongbao)) {
            showMaxWithdraw(withdrawInfo?.if_can_withdraw_hongbao ?: "")
            return
         }

         // With a balance of "10.00", an input of 12 is rejected, and a missing balance rejects
         // every positive amount.
         val max = withdrawInfo?.hongbao_display?.toFloatOrNull() ?: 0.0f
         if (max < withdrawnum) {
            showResToast(R.string.withdraw_num_overtop_max)
            return
         }
         EventReporter.reportClickWithItem(mActivity, withdrawPageCode, WithdrawActivity::class.java, "", "", "")

         val userAccountAlipay = withdrawInfo?.alipay_account ?: ""
         if (userAccountAlipay.isBlank()) {
            // With no Alipay account, the binding page is opened, and its last argument is 1 when
            // face auth is needed.
            FastWithdrawBindingActivity.start(mActivity, 1, 1, if (checkFaceAuth(withdrawnum)) 1 else 0)
         } else {
            if (checkFaceAuth(withdrawnum)) {
               //去人脸验证
               WithdrawBindingActivity.start(mActivity, 1, 1)
            } else {
               //去显示确认提现的窗口
               showWithdrawConfirm(withdrawnum.toString(), withdrawInfo?.alipay_account ?: "")
            }
         }
      }

      /**
       * 是否需要进行人脸识别
       *
       * @param withdrawnum Float
       */
      private fun checkFaceAuth(withdrawnum: Float): Boolean {
         // The three triggers are checked in order and the first match wins. Each one clears flag
         // H and stores 1, 2 or 3 under FACE_AUTH_STATE_KEY.
         if (withdrawInfo == null) {
            return false
         }
         // A missing or unparseable threshold defaults to 1000, so any amount of 1000 or more
         // needs face auth.
         val faceMoney = withdrawInfo?.face_auth_money?.toFloatOrNull() ?: 1000.0f
         if (faceMoney <= withdrawnum) {//超过自动弹人脸识别
            setFlagH(false)
            PreferencesUtils.putInt(GlobalConstants.FACE_AUTH_STATE_KEY, 1)
            return true
         }
         if (isHistoryLimitReached(withdrawnum)) { //累计人脸识别
            setFlagH(false)
            PreferencesUtils.putInt(GlobalConstants.FACE_AUTH_STATE_KEY, 2)
            return true
         }
         // Elvis binds tighter than ==, so only a face_auth_date of "1" triggers this.
         if (withdrawInfo?.face_auth_date ?: "" == "1") { //是否过期人脸识别
            setFlagH(false)
            PreferencesUtils.putInt(GlobalConstants.FACE_AUTH_STATE_KEY, 3)
            return true
         }
         return false
      }

      /**
       * 是否已经到限制金额
       *
       * @param withdrawnum Float
       * @return Boolean
       */
      private fun isHistoryLimitReached(withdrawnum: Float): Boolean {
         if (withdrawInfo == null) {
            return false
         }
         // A history_withdraw_auth of "1" turns off the cumulative check.
         if ((withdrawInfo?.history_withdraw_auth ?: "") == "1") {
            return false
         }
         val hisrotyNum = withdrawInfo?.history_withdraw_money?.toFloatOrNull()
                 ?: 0.0f
         val historyLimit = withdrawInfo?.history_limit?.toFloatOrNull() ?: 5.0f
         // This is true only when this amount crosses the limit. With the default limit of 5, a
         // history of 3 and an amount of 2 gives true, while a history of 6 gives false because
         // the limit is already passed.
         return hisrotyNum < historyLimit && withdrawnum + hisrotyNum >= historyLimit
      }

      /**
       * Runs on the main thread, and only the binding action is handled, by setting flag H for
       * onResume.
       */
      @Subscribe(threadMode = ThreadMode.MAIN)
      fun onMessageEvent(event: Intent) {
         when (event.action) {
            "action_event_binding_red_packet" -> setFlagH(true)
         }
      }

      /**
       * 限制提现金额最多输入两位小数
       */
      private class DecimalLimitWatcher : TextWatcher {
         override fun afterTextChanged(edt: Editable) {
            val text = edt.toString()
            val decimal = text.indexOf(".")
            // Text with no dot, or starting with a dot such as ".123", is left alone.
            if (decimal <= 0) {
               return
            }
            if (text.length - decimal - 1 > 2) {
               // For "1.234" the dot index is 1 and the 3 digits after it are over 2, so the char
               // at index 4 is removed. Each delete fires afterTextChanged again, so "1.23456" is
               // cut one digit per pass down to "1.23".
               edt.delete(decimal + 3, decimal + 4)
            }
         }

         override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
         }

         override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
         }
      }
   }
