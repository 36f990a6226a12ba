package com.solmera.fiveline.widgets.dialog.guide

import android.app.FragmentManager
import android.content.DialogInterface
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
import kotlinx.android.synthetic.main.dialog_guide_read.*

/**
 * 新手引导读文章dialog
 */
class GuideReadDialogFragment : BaseDialogFragment() {
    private val TAG = "GuideReadDialog"
    private var fragmentManagers: FragmentManager? = null
    // No-op by default, so without setOnCallback the button only reports and dismisses.
    private var callback : () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.setCanceledOnTouchOutside(false)
        return if (inflater != null) inflater.inflate(R.layout.dialog_guide_read, container) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guide step 3; when it is not found the layout's own texts stay and the report below gets
        // null step and type.
        val step = GuideManager.getStepBean(3)
        step?.let {
            mTextTitle.text = it.text_list.line1
            mTextButton.text = it.text_list.button1
        }
        ContentReporter.reportNovice("xs#3", step?.step, step?.type);
        mTextButton.setOnClickListener {
            activity?.let { currentActivity -> EventReporter.reportClick(currentActivity, "xs#3_2",extra = null, type = step?.type) }
            callback()
            this@GuideReadDialogFragment.dismiss()
        }
        isCancelable=false
        dialog.setCanceledOnTouchOutside(false)
        //按下返回键不消失
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener{
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Consumes only the back key so it cannot close the dialog; other keys keep their
                // default handling.
                return keyCode == KeyEvent.KEYCODE_BACK
            }

        })
    }

    fun setFragmentManagers(fragmentManager: FragmentManager){
        this.fragmentManagers = fragmentManager;
    }

    fun setOnCallback(callback : () -> Unit){
        this.callback = callback;
    }

    override fun showDialog() {
        if (this.fragmentManagers == null){
            // setFragmentManagers must be called before showing.
            throw NullPointerException("must set dialog fragmentManager!");
        }
        val beginTransaction = fragmentManagers?.beginTransaction()
        beginTransaction?.add(this, TAG)
        // Commits even after the host has saved its state, at the cost that the dialog may not be
        // restored.
        beginTransaction?.commitAllowingStateLoss()
    }

}
