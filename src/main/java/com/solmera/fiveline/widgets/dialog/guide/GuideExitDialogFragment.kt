package com.solmera.fiveline.widgets.dialog.guide

import android.app.FragmentManager
import android.app.FragmentTransaction
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentarex.library.widgets.dialog.BaseDialogFragment
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.ContentReporter
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.util.GuideManager
import kotlinx.android.synthetic.main.dialog_guide_exit.*

class GuideExitDialogFragment : BaseDialogFragment() {

    // ================================== [ ATTRS AREA ] ================================== //

    private val TAG: String = "GuideExitDialog"

    private var fragmentManagers: FragmentManager? = null

    // ================================== [ CALLBACK AREA ] ================================== //

    private var callback: (isReportClick: Boolean) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater?, group: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.setCanceledOnTouchOutside(false)

        return if (inflater == null) {
            super.onCreateView(inflater, group, savedInstanceState)
        } else {
            inflater.inflate(R.layout.dialog_guide_exit, group)
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If step 9 is not found, the views keep their layout text and the report below sends a
        // null step and type.
        val stepBean = GuideManager.getStepBean(9)
        stepBean?.apply {
            mTextTitle.text = text_list.line1
            mTextButton.text = text_list.button1
            mTextCancel.text = text_list.button2
        }
        ContentReporter.reportNovice("xs#9", stepBean?.step, stepBean?.type)
        mTextButton.setOnClickListener {
            activity?.apply {
                EventReporter.reportClick(this, "xs#9_2", null, stepBean?.type)
            }
            // The callback runs before dismiss in both button handlers.
            callback.invoke(false)
            dismiss()
        }
        mTextCancel.setOnClickListener {
            activity?.apply {
                EventReporter.reportClick(this, "xs#9_3", null, stepBean?.type)
            }
            callback.invoke(true)
            dismiss()
        }
        // With outside touches and the back key blocked, a user can close this dialog only through
        // one of the two buttons. Each of them invokes the callback.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        // swallow the back key so the dialog cannot be dismissed with it
        dialog.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    fun setFragmentManagers(fragmentManager: FragmentManager) {
        this.fragmentManagers = fragmentManager
    }

    fun setOnCallback(callback: (isReportClick: Boolean) -> Unit) {
        this.callback = callback
    }

    // Throws NullPointerException unless setFragmentManagers was called first.
    // commitAllowingStateLoss allows adding after the host saved its state, but then the dialog is
    // not restored with that state.
    override fun showDialog() {
        fragmentManagers?.let {
            val transaction: FragmentTransaction? = it.beginTransaction()
            transaction?.add(this, TAG)
            transaction?.commitAllowingStateLoss()
        } ?: run {
            throw NullPointerException("must set dialog fragmentManager!")
        }
    }
}
