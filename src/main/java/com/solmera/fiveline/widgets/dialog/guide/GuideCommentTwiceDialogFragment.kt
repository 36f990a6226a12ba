package com.solmera.fiveline.widgets.dialog.guide

import android.app.FragmentManager
import android.app.FragmentTransaction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentarex.library.widgets.dialog.BaseDialogFragment
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.ContentReporter
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.util.GuideManager
import kotlinx.android.synthetic.main.dialog_guide_comment_twice.*

class GuideCommentTwiceDialogFragment : BaseDialogFragment() {

    // ================================== [ ATTRS AREA ] ================================== //

    private val TAG: String = "GuideCommentTwiceDialog"

    // Must be set through setFragmentManagers before showDialog; showDialog throws while this is
    // null.
    private var fragmentManagers: FragmentManager? = null
    private var closeEnable: Boolean = false

    // ================================== [ CALLBACK AREA ] ================================== //

    private var callback: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater?, group: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.setCanceledOnTouchOutside(false)
        return if (inflater == null) {
            super.onCreateView(inflater, group, savedInstanceState)
        } else {
            inflater.inflate(R.layout.dialog_guide_comment_twice, group)
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If step 11 is not found, the views keep their layout text and the report below sends a
        // null step and type.
        val stepBean = GuideManager.getStepBean(11)
        stepBean?.apply {
            mTextTitle.text = text_list.line1
            mTextButton.text = text_list.button1
        }
        ContentReporter.reportNovice("xs#11", stepBean?.step, stepBean?.type)
        mTextButton.setOnClickListener {
            activity?.apply {
                EventReporter.reportClick(this, "xs#11_2", null, stepBean?.type)
            }
            // The callback runs before dismiss. The default empty lambda lets the button work even
            // if setOnCallback was never called.
            callback.invoke()
            dismiss()
        }
        // The close area reports its own click tag and dismisses without invoking the callback.
        // Only mTextButton triggers the callback.
        mLayoutClose.setOnClickListener {
            activity?.apply {
                EventReporter.reportClick(this, "xs#11_1", null, stepBean?.type)
            }
            dismiss()
        }
    }

    fun setCloseEnable(closeEnable: Boolean) {
        this.closeEnable = closeEnable
    }

    fun setFragmentManagers(fragmentManager: FragmentManager) {
        this.fragmentManagers = fragmentManager
    }

    fun setOnCallback(callback: () -> Unit) {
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
