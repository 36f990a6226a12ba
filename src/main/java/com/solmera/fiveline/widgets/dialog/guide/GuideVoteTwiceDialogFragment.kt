package com.solmera.fiveline.widgets.dialog.guide

import android.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentarex.library.widgets.dialog.BaseDialogFragment
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.ContentReporter
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.util.GuideManager
import kotlinx.android.synthetic.main.dialog_guide_vote_twice.*

/**
 * 新手引导投票第二次dialog
 */
class GuideVoteTwiceDialogFragment : BaseDialogFragment() {
    private val TAG = "GuideVoteTwiceDialog"
    private var fragmentManagers: FragmentManager? = null
    private var callback : () -> Unit = {}
    private var closeEnable:Boolean=false;

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.setCanceledOnTouchOutside(false)
        return if (inflater != null) inflater.inflate(R.layout.dialog_guide_vote_twice, container) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Guide step 10; if missing, the layout texts stay and both click reports carry a null
        // type.
        val step = GuideManager.getStepBean(10)
        step?.let {
            mTextTitle.text = it.text_list.line1
            mTextButton.text = it.text_list.button1
        }

        // Reported once per view creation, before any click.
        ContentReporter.reportNovice("xs#10", step?.step, step?.type);
        mTextButton.setOnClickListener {
            activity?.let { currentActivity -> EventReporter.reportClick(currentActivity, "xs#10_2",extra = null, type = step?.type) }
            callback()
            this@GuideVoteTwiceDialogFragment.dismiss()
        }
        // Unlike the main button, closing skips the callback, so the caller is not notified.
        mLayoutClose.setOnClickListener {
            activity?.let { currentActivity -> EventReporter.reportClick(currentActivity, "xs#10_1",extra = null, type = step?.type) }
            dismiss()
        }

    }

    fun setCloseEnable(closeEnable : Boolean){
        this.closeEnable = closeEnable
    }

    fun setFragmentManagers(fragmentManager: FragmentManager){
        this.fragmentManagers = fragmentManager;
    }

    fun setOnCallback(callback : () -> Unit){
        this.callback = callback;
    }

    override fun showDialog() {
        if (this.fragmentManagers == null){
            // setFragmentManagers must be called first.
            throw NullPointerException("must set dialog fragmentManager!");
        }
        val beginTransaction = fragmentManagers?.beginTransaction()
        beginTransaction?.add(this, TAG)
        // Commits even if the host already saved its state; the added dialog may be lost on
        // restore.
        beginTransaction?.commitAllowingStateLoss()
    }

}
