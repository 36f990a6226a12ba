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
import kotlinx.android.synthetic.main.dialog_guide_vote.*

/**
 * 新手引导投票dialog
 */
class GuideVoteDialogFragment : BaseDialogFragment() {
    private val TAG = "GuideVoteDialog"
    private var fragmentManagers: FragmentManager? = null
    private var callback : () -> Unit = {}
    private var closeEnable: Boolean=false;

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.setCanceledOnTouchOutside(false)
        return if (inflater != null) inflater.inflate(R.layout.dialog_guide_vote, container) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guide step 4; its amount fills the money text. When the step is missing, the layout
        // texts stay and the report below gets null step and type.
        val step = GuideManager.getStepBean(4)
        step?.let {
            mTextMoney.text = it.amount
            mTextContent.text = it.text_list.line1
            mTextButton.text = it.text_list.button1
        }

        ContentReporter.reportNovice("xs#4", step?.step, step?.type);
        mTextButton.setOnClickListener {
            activity?.let { currentActivity -> EventReporter.reportClick(currentActivity, "xs#4_2",extra = null, type = step?.type) }
            // The caller's callback runs before the dialog is dismissed; it is a no-op unless
            // setOnCallback was called.
            callback()
            this@GuideVoteDialogFragment.dismiss()
        }
        isCancelable=false
        dialog.setCanceledOnTouchOutside(false)
        //按下返回键不消失
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener{
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // True only for the back key, which swallows it so the dialog stays open; other
                // keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK
            }

        })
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
            // Fails fast when setFragmentManagers was not called.
            throw NullPointerException("must set dialog fragmentManager!");
        }
        val beginTransaction = fragmentManagers?.beginTransaction()
        beginTransaction?.add(this, TAG)
        // Allows committing after the host saved its state; the dialog may then not come back
        // after a restore.
        beginTransaction?.commitAllowingStateLoss()
    }

}
