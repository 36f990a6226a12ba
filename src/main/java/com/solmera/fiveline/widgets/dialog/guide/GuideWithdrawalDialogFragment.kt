/*
 * Shows a guide dialog that cannot be cancelled, filling the amount and two button labels from
 * GuideManager's step-6 bean and reporting a novice event when the view is built. The confirm
 * button reports a click tied to WithdrawActivity, runs the callback registered with
 * setOnCallback, then dismisses. The cancel button reports a click and only dismisses. Callers
 * must call setFragmentManagers before showDialog.
 */
package com.solmera.fiveline.widgets.dialog.guide

import android.annotation.SuppressLint
import android.app.FragmentManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fentarex.library.widgets.dialog.BaseDialogFragment
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.ContentReporter
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawActivity
import com.solmera.fiveline.util.GuideManager

class GuideWithdrawalDialogFragment : BaseDialogFragment() {

    /**
     * Stays null until setFragmentManagers is called, and showDialog throws while it is null.
     */
    private var fragmentManagers: FragmentManager? = null
    /**
     * Defaults to a no-op, so the confirm click is harmless if setOnCallback was never called.
     */
    private var callback: () -> Unit = {}
    private val TAG = "GuideWithdrawalDialog"

    fun setFragmentManagers(fragmentManager: FragmentManager) {
        fragmentManagers = fragmentManager
    }

    fun setOnCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.setCanceledOnTouchOutside(false)
        // A null inflater falls back to the base class's view.
        return if (inflater != null) inflater.inflate(R.layout.dialog_guide_withdrawal, container)
                else super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no bean for step 6 the labels keep their layout text, but the report and both click
        // handlers still run, passing null step and type.
        val stepBean = GuideManager.getStepBean(6)
        if (stepBean != null) {
            this.view!!.findViewById<TextView>(R.id.mTextMoney)!!.text = stepBean.amount
            this.view!!.findViewById<TextView>(R.id.mTextButton)!!.text = stepBean.text_list.button1
            this.view!!.findViewById<TextView>(R.id.mTextCancel)!!.text = stepBean.text_list.button2
        }
        ContentReporter.reportNovice("xs#6", stepBean?.step, stepBean?.type)
        this.view!!.findViewById<TextView>(R.id.mTextButton)!!.setOnClickListener {
            activity?.let {
                EventReporter.reportClick(it, "xs#6_2", WithdrawActivity::class.java, stepBean?.type)
            }
            // Only the confirm button runs the callback, and it runs before dismiss.
            this.callback()
            dismiss()
        }
        this.view!!.findViewById<TextView>(R.id.mTextCancel)!!.setOnClickListener {
            activity?.let {
                EventReporter.reportClick(it, "xs#6_3", null, stepBean?.type)
            }
            dismiss()
        }
        // Together with the outside-touch and key settings below, this keeps the dialog open until
        // one of the two buttons is pressed.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        // Returning true for BACK consumes that key. Any other key returns false and passes
        // through.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

    }


    override fun showDialog() {
        if (fragmentManagers == null) throw NullPointerException("must set dialog fragmentManager!")
        val ft = fragmentManagers?.beginTransaction()
        ft?.add(this, TAG)
        // The add is committed even after the host's state has been saved, but the dialog may not
        // survive a state restore.
        ft?.commitAllowingStateLoss()
    }
}
