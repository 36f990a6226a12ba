/*
 * A centred, non-cancellable notice whose confirm button closes it.
 */
package com.solmera.fiveline.widgets.dialog

import android.content.Context
import android.view.Gravity
import android.view.View

import com.fentarex.library.widgets.dialog.BaseDialog
import com.solmera.fiveline.R
import kotlinx.android.synthetic.main.view_withdraw_bind_success.*

class WithdrawBindingSuccessDialog(context: Context) :
        BaseDialog(context, Gravity.CENTER) {

    override fun getView(): View = View.inflate(context, R.layout.view_withdraw_bind_success, null)

    // Until this runs the confirm button has no handler, and with cancelling off the dialog cannot
    // be closed.
    fun initView() {
        setCancelable(false)
        tvConfirm.setOnClickListener {
            dismiss()
        }
    }
}
