/*
 * A bottom-anchored, non-cancellable dialog that shows the withdrawal amount and account through
 * the amount_detail and alipay_account strings and reports confirmation to ConfirmListener.
 */
package com.solmera.fiveline.widgets.dialog

import android.content.Context
import android.view.Gravity
import android.view.View

import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.widgets.dialog.BaseDialog
import com.solmera.fiveline.R
import kotlinx.android.synthetic.main.dialog_withdraw_confirm.*

/**
 * @类描述：提现确认
 */
class WithdrawConfirmDialog(context: Context, private val mValue: String, private val mAccount: String,private val mListener:ConfirmListener) :
        BaseDialog(context, Gravity.BOTTOM) {

    override fun getView(): View = View.inflate(context, R.layout.dialog_withdraw_confirm, null)

    fun initView() {
        setCancelable(false)
        tvWithdrawNumValue.text = context.getString(R.string.amount_detail, mValue)
        tvWithdrawAccountValue.text = context.getString(R.string.alipay_account, mAccount)
        ivClose.setOnClickListener { dismiss() }
        // Confirm does not dismiss the dialog, and only ivClose does. The throttle is keyed by the
        // button id.
        tvConfirm.setOnClickListener {
            // 2秒内重复点击不处理
            if (ClickThrottle.isRapidTapWithin(2000L, R.id.tvConfirm)) {
                return@setOnClickListener
            }
            mListener.confirm()
        }
    }

    interface ConfirmListener {

        fun confirm()
    }
}
