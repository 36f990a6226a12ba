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
import kotlinx.android.synthetic.main.dialog_guide_comment.*

class GuideCommentDialogFragment : BaseDialogFragment() {

    // ================================== [ ATTRS AREA ] ================================== //

    private val TAG: String = "GuideCommentDialog"

    // Must be set through setFragmentManagers before showDialog; showDialog throws while this is
    // null.
    private var fragmentManagers: FragmentManager? = null

    // ================================== [ CALLBACK AREA ] ================================== //

    private var callback: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater?, group: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.setCanceledOnTouchOutside(false)
        return if (inflater == null) {
            super.onCreateView(inflater, group, savedInstanceState)
        } else {
            inflater.inflate(R.layout.dialog_guide_comment, group)
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If step 5 is not found, the views keep their layout text and the report below sends a
        // null step and type.
        val stepBean = GuideManager.getStepBean(5)
        stepBean?.apply {
            mTextContent.text = text_list.line1
            mTextButton.text = text_list.button1
            mTextMoney.text = amount
        }
        ContentReporter.reportNovice("xs#5", stepBean?.step, stepBean?.type)
        mTextButton.setOnClickListener {
            activity?.apply {
                EventReporter.reportClick(this, "xs#5_2", null, stepBean?.type)
            }
            // The callback runs before dismiss. The default empty lambda lets the button work even
            // if setOnCallback was never called.
            callback.invoke()
            dismiss()
        }

        // Outside touches and the back key are both blocked, so mTextButton is the only way a user
        // can close this dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        // swallow the back key so the dialog cannot be dismissed with it
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    fun setFragmentManagers(fragmentManager: FragmentManager) {
        this.fragmentManagers = fragmentManager
    }

    fun setOnCallback(callback: () -> Unit) {
        this.callback = callback
    }

    // Throws NullPointerException unless setFragmentManagers was called first.
    // commitAllowingStateLoss lets the dialog be added even after the host saved its state, but
    // then it is not restored with that state.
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
