/*
 * Shows a dimmed, full-width dialog whose background image is scaled to the screen width. Tapping
 * that image runs the registered callback, dismisses, and reports a click, while the close control
 * only dismisses. As an IDialogQueue it stores a single dismiss listener, which onDismiss invokes
 * however the dialog closes. Window attributes are applied in onStart rather than at creation.
 * setFragmentManagers must be called before showDialog.
 */
package com.solmera.fiveline.widgets.dialog.national_activity

import android.app.FragmentManager
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.fentarex.library.widgets.dialog.BaseDialogFragment
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.widgets.dialog.IDialogQueue

class NationalStartDialogFragment : BaseDialogFragment(), IDialogQueue {
    private var fragmentManagers: FragmentManager? = null
    private var callback: () -> Unit = {}
    private val TAG = "NationalStartDialogFragment"

    private var dismissListener: () -> Unit = {}

    /**
     * Sets 0.6 dimming behind the dialog, a MATCH_PARENT width and a transparent background, so
     * only the layout's own content is visible. It runs on every onStart.
     */
    private fun initChildWindows() {
        dialog.window!!.apply {
            attributes = attributes.apply {
                dimAmount = 0.6f
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
            setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.drawable_transparent))
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (inflater != null) inflater.inflate(R.layout.dialog_national_activity_start, container)
                else super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * The listener fires after the base class finishes its dismissal, whether the close control,
     * the image or another path closed the dialog.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        this.dismissListener.invoke()
    }
    override fun onStart() {
        super.onStart()
        initChildWindows()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Width is the screen width minus 72 px, and height keeps a 678:900 ratio. For example, a
        // 1080 px screen gives 1008 × 1338 (1338.05 truncated by toInt).
        val ivWidth = ScreenUtils.getScreenWidth() - 72.toFloat()
        val ivHeight = 900 * (ivWidth / 678)
        val layoutParams = LinearLayout.LayoutParams(ivWidth.toInt(), ivHeight.toInt())
        layoutParams.gravity = Gravity.CENTER
        view?.findViewById<ImageView>(R.id.mImageBackground)?.layoutParams = layoutParams

        view?.findViewById<View>(R.id.mImageClose)?.setOnClickListener {
            dismiss()
        }
        // Order matters: the callback runs first, then dismiss triggers the dismiss listener via
        // onDismiss, and the click is reported last, only if an activity is still attached.
        view?.findViewById<ImageView>(R.id.mImageBackground)?.setOnClickListener {
            this.callback()
            dismiss()
            activity?.let { EventReporter.reportClickBare(it, "ac2#4_1") }
        }
        //曝光
        activity?.let { EventReporter.reportShowPos(it, "ac2#4_1") }
    }


    fun setFragmentManagers(fragmentManager: FragmentManager) {
        fragmentManagers = fragmentManager
    }

    fun setOnCallback(callback: () -> Unit) {
        this.callback = callback
    }

       override fun showDialog() {
        // This check fails fast, so the safe calls below never see a null manager.
        if (fragmentManagers == null) throw NullPointerException("must set dialog fragmentManager!")
        val ft = fragmentManagers?.beginTransaction()
        ft?.add(this, TAG)
        ft?.commitAllowingStateLoss()
    }


    /**
     * Replaces any earlier listener, because only one is kept.
     */
    override fun setOnDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }
}
