/*
 * Shows one of three full-screen popups for a staged activity, picked by the constructor's type:
 * the first step, the second step, or completion. Callers set a confirm callback, a dismiss
 * listener and a FragmentManager, then call showDialog, which adds the fragment through a
 * transaction. onCreateView picks the layout from type, onViewCreated fills its texts from the
 * TextBean and wires the buttons, and onStart stretches the window over the screen. Confirming
 * runs the callback before dismissing. Any dismissal, by either button or otherwise, ends in the
 * dismiss listener through onDismiss.
 */
package com.solmera.fiveline.widgets.dialog.national_activity

import android.annotation.SuppressLint
import android.app.FragmentManager
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.fentarex.library.widgets.dialog.BaseDialogFragment
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.model.activities.NationalActivityBean
import com.solmera.fiveline.ui.national.NationalActivityCallback
import com.solmera.fiveline.widgets.dialog.IDialogQueue

@SuppressLint("ValidFragment")
class NationalStepDialogFragment constructor(val type: Int = 0, val lastName: String = "", val text: NationalActivityBean.TextBean = NationalActivityBean.TextBean()) : BaseDialogFragment(0.6f, Gravity.CENTER),
        IDialogQueue {

    /**
     * Tag under which showDialog adds this fragment.
     */
    private val TAG = "NationalStartDialogFragment"
    /**
     * Both default to no-ops, so confirming or dismissing before the setters are called only
     * closes the dialog.
     */
    private var callback = { Unit }
    private var dismissListener = { Unit }
    /**
     * Must be set through setFragmentManagers before showDialog, which throws while it is null.
     */
    private var fragmentManagers: FragmentManager? = null

    private fun initChildWindows() {
        // Called from onStart, after the dialog and its window exist. It widens the window to fill
        // the screen with a transparent background, so only the inflated layout is drawn, over a
        // 0.6 dim.
        val mWindow = dialog.window
        val lp = mWindow!!.attributes
        lp.dimAmount = 0.6f
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        mWindow.attributes = lp
        mWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.drawable_transparent))
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // A null inflater, or a type that matches none of the three states, falls back to the base
        // class view.
        return inflater?.run {
            when (type) {
                NationalActivityCallback.state.typeStepOne() -> inflate(R.layout.dialog_national_activity_one, container)
                NationalActivityCallback.state.typeStepTwo() -> inflate(R.layout.dialog_national_activity_two, container)
                NationalActivityCallback.state.typeComplete() -> inflate(R.layout.dialog_national_activity_complete, container)
                else -> super.onCreateView(inflater, container, savedInstanceState)
            }
        } ?: super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onDismiss(dialog: DialogInterface?) {
        // The listener runs after the base dismissal, so it fires for every way the dialog closes,
        // including the close image and the confirm button.
        super.onDismiss(dialog)
        dismissListener()
    }


    override fun onStart() {
        super.onStart()
        initChildWindows()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the callback runs while the dialog is still showing, then it is
        // dismissed, then the click is reported. If activity is null, only the report is skipped.
        view?.findViewById<View>(R.id.mTextConfirmClick)?.setOnClickListener {
            callback()
            dismiss()
            // Both step types report under the same position string, and completion reports under
            // its own.
            when (type) {
                NationalActivityCallback.state.typeStepOne(), NationalActivityCallback.state.typeStepTwo() -> {
                    activity ?: return@setOnClickListener
                    EventReporter.reportClickBare(activity, "ac2#4_2")

                }
                NationalActivityCallback.state.typeComplete() -> {
                    activity ?: return@setOnClickListener
                    EventReporter.reportClickBare(activity, "ac2#4_3")
                }
            }

        }

        view?.findViewById<View>(R.id.mImageClose)?.setOnClickListener {
            dismiss()
        }
        // The nickname is set for every type, but only if the inflated layout has that view.
        view?.findViewById<TextView>(R.id.mTextNickName)?.setText(lastName)

        when (type) {
            NationalActivityCallback.state.typeStepOne() -> {
                view?.findViewById<TextView>(R.id.mTextName)?.setText(text.step.`_$1`.title)
                view?.findViewById<TextView>(R.id.mTextConfirmClick)?.setText(text.step.`_$1`.button)
                view?.findViewById<TextView>(R.id.mTextDes)?.setText(text.step.`_$1`.desc)
                // Only step one and completion show money. The step two branch leaves mTextCharge
                // untouched.
                view?.findViewById<TextView>(R.id.mTextCharge)?.setText(text.money)
                // substring(2, 3) takes the single character at index 2 of center, so "ab7x" gives
                // "7". A center shorter than three characters throws
                // StringIndexOutOfBoundsException.
                view?.findViewById<TextView>(R.id.mTextNumber)?.setText(text.step.`_$1`.center.substring(2, 3))
                // This is the last statement of onViewCreated, so returning here skips only the
                // show report.
                activity ?: return
                EventReporter.reportShowPos(activity, "ac2#4_2")
            }
            NationalActivityCallback.state.typeStepTwo() -> {
                view?.findViewById<TextView>(R.id.mTextName)?.setText(text.step.`_$2`.title)
                view?.findViewById<TextView>(R.id.mTextConfirmClick)?.setText(text.step.`_$2`.button)
                view?.findViewById<TextView>(R.id.mTextDes)?.setText(text.step.`_$2`.desc)
                view?.findViewById<TextView>(R.id.mTextNumber)?.setText(text.step.`_$2`.center.substring(2, 3))
                activity ?: return
                EventReporter.reportShowPos(activity, "ac2#4_2")
            }
            NationalActivityCallback.state.typeComplete() -> {
                view?.findViewById<TextView>(R.id.mTextName)?.setText(text.step.`_$3`.title)
                view?.findViewById<TextView>(R.id.mTextConfirmClick)?.setText(text.step.`_$3`.button)
                view?.findViewById<TextView>(R.id.mTextCharge)?.setText(text.money)

                activity ?: return
                EventReporter.reportShowPos(activity, "ac2#4_3")
            }
        }
    }

    /**
     * 配置回调函数
     */
    fun setOnCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * 设置FragmentManager
     */
    fun setFragmentManagers(fragmentManager: FragmentManager) {
        this.fragmentManagers = fragmentManager
    }

    override fun setOnDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    override fun showDialog() {
        // Type 0 is the constructor default, so a dialog built without a type cannot be shown.
        // Both cases throw the same exception.
        if (null == fragmentManagers || 0 == type) {
            throw NullPointerException("must set dialog fragmentManager!")
        }
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. In that case the add is not kept in the saved state.
        fragmentManagers?.beginTransaction()?.let {
            it.add(this, TAG)
            it.commitAllowingStateLoss()
        }
    }

}
