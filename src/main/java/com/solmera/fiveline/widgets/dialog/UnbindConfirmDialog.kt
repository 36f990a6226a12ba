/*
 * A centred, non-cancellable confirmation dialog that shows mUnbindTips as its title. Confirm
 * calls UnbindListener.onUnbind and then dismisses, while cancel only dismisses.
 */
package com.solmera.fiveline.widgets.dialog

import android.content.Context
import android.view.Gravity
import android.view.View

import com.fentarex.library.widgets.dialog.BaseDialog
import com.solmera.fiveline.R
import kotlinx.android.synthetic.main.view_unbind_confirm.*

/**
 * @类描述：解绑确认弹框
 */
class UnbindConfirmDialog(context: Context,private val mUnbindListener: UnbindListener,private val mUnbindTips: String) :
        BaseDialog(context, Gravity.CENTER) {

    override fun getView(): View = View.inflate(context, R.layout.view_unbind_confirm, null)

    // The title and both handlers are set only here, so the buttons do nothing until this is
    // called.
    fun initView() {
        setCancelable(false)
        tvTitle.text = mUnbindTips
        tvConfirm.setOnClickListener {
            mUnbindListener.onUnbind()
            dismiss()
        }
        tvCancel.setOnClickListener { dismiss() }
    }

    interface UnbindListener {
        fun onUnbind()
    }
}
