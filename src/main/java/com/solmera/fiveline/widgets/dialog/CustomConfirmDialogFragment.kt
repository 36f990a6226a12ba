/*
 * Shows a confirm dialog whose title, image, message, button labels, callbacks, dim amount and
 * gravity all come from a Builder. The Builder collects the values through chained setters, and
 * create wraps the Builder in the fragment. showDialog then adds the fragment through the
 * Builder's FragmentManager. Once the view is inflated, onViewCreated reads the Builder to show or
 * hide each optional view and wire up both buttons, while onDismiss runs the dismiss callback.
 */
package com.solmera.fiveline.widgets.dialog

import android.annotation.SuppressLint
import android.app.FragmentManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.widgets.aligntextview.AlignTextView
import com.fentarex.library.widgets.dialog.BaseDialogFragment
import com.solmera.fiveline.R

/**
 * The lint check is suppressed because the fragment is built through a constructor that takes
 * arguments.
 */
@SuppressLint("ValidFragment")
class CustomConfirmDialogFragment : BaseDialogFragment {

    /**
     * When the fragment is created through this constructor, builder stays null. Every builder?.
     * read below then yields null: the title and cancel views stay visible with null text, and the
     * image is hidden.
     */
    constructor()

    /**
     * The dim amount and gravity go to BaseDialogFragment before the Builder is stored for the
     * later view setup.
     */
    constructor(
        builder: Builder
    ) : super(builder.dimAmount, builder.gravity) {
        this.builder = builder
    }

    private var builder: Builder? = null

    /**
     * This inflates dialog_confirm with container as its parent, and falls back to the superclass
     * only when no inflater is given.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (inflater != null) inflater.inflate(R.layout.dialog_confirm, container) else super.onCreateView(inflater, container, savedInstanceState)

    }

    /**
     * The dismiss callback is tied to dismissal itself, not to either button. Both buttons call
     * dismiss().
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        builder?.onDismissClick?.invoke()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title hides the title view. A null builder fails this equality test and takes
        // the else branch.
        if (builder?.title == "") {
            this.view!!.findViewById<TextView>(R.id.mTextTitle)!!.visibility = View.GONE
        } else {
            this.view!!.findViewById<TextView>(R.id.mTextTitle)!!.visibility = View.VISIBLE
            this.view!!.findViewById<TextView>(R.id.mTextTitle)!!.text = builder?.title
        }

        // The image view is shown only when a drawable resource id has been set.
        if (builder?.contentDrawable == null) {
            this.view!!.findViewById<ImageView>(R.id.mImageContent)!!.visibility = View.GONE
        } else {
            this.view!!.findViewById<ImageView>(R.id.mImageContent)!!.visibility = View.VISIBLE
            this.view!!.findViewById<ImageView>(R.id.mImageContent)!!.setImageResource(
                builder?.contentDrawable!!
            )
        }
        // The cancel text defaults to "", so the cancel button stays hidden unless
        // setButtonCancelText supplies a label.
        if (builder?.buttonCancelText == "") {
            this.view!!.findViewById<TextView>(R.id.mTextButtonCancel)!!.visibility = View.GONE
        } else {
            this.view!!.findViewById<TextView>(R.id.mTextButtonCancel)!!.visibility = View.VISIBLE
            this.view!!.findViewById<TextView>(R.id.mTextButtonCancel)!!.text =
                builder?.buttonCancelText
        }
        this.view!!.findViewById<AlignTextView>(R.id.mTextContent)!!.text = builder?.text
        this.view!!.findViewById<TextView>(R.id.mTextButton)!!.text = builder?.buttonText
        this.view!!.findViewById<TextView>(R.id.mTextButton)!!.setOnClickListener {
            // Taps on the confirm button repeated within the throttle window are ignored, so the
            // confirm callback cannot run twice from a double tap.
            if (ClickThrottle.isRapidTapFor(R.id.mTextButton)) return@setOnClickListener
            dismiss()
            builder?.onClickEnter?.invoke()
            // After the callback runs, the stored confirm action is replaced with an empty lambda,
            // so any later pass through this listener runs nothing.
            builder?.setOnClickListener { }
        }
        this.view!!.findViewById<TextView>(R.id.mTextButtonCancel)!!.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 展示dialog
     */
    override fun showDialog() {
        // showDialog requires setFragmentManager to have been called on the Builder. Without it
        // the call throws instead of showing anything.
        if (builder?.fragmentManager == null) {
            throw NullPointerException("must set dialog fragmentManager!")
        } else {
            val ft = builder?.fragmentManager?.beginTransaction()
            ft?.add(this, TAG)
            // Committing while allowing state loss avoids an IllegalStateException after the host
            // has saved its state, but the add may then be lost on restore.
            ft?.commitAllowingStateLoss()
        }
    }

    private val TAG: String = "confirmDialog"

    /**
     * The setters are private, so values change only through the chained methods. Each of those
     * returns the same Builder so the calls can be linked.
     */
    class Builder {
        /**
         * This default dim amount of 0.55 is what create passes to BaseDialogFragment unless
         * setDimAmount changes it.
         */
        var dimAmount: Float = 0.55f
            private set

        var fragmentManager: FragmentManager? = null
            private set

        var title: String = ""
            private set

        var text: String = ""
            private set

        var contentDrawable: Int? = null
            private set

        var buttonText: String = "确定"
            private set

        var buttonCancelText: String = ""
            private set

        var onClickEnter: () -> Unit = {

        }
            private set

        var onDismissClick: () -> Unit = {

        }
            private set

        var gravity: Int = Gravity.CENTER
            private set

        fun setDimAmount(dimAmount: Float): Builder {
            this.dimAmount = dimAmount
            return this
        }

        fun setFragmentManager(fragmentManager: FragmentManager): Builder {
            this.fragmentManager = fragmentManager
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setText(text: String): Builder {
            this.text = text
            return this
        }

        fun setContentDrawable(contentDrawable: Int): Builder {
            this.contentDrawable = contentDrawable
            return this
        }

        fun setButtonText(buttonText: String): Builder {
            this.buttonText = buttonText
            return this
        }

        fun setButtonCancelText(cancelText: String): Builder {
            this.buttonCancelText = cancelText
            return this
        }

        fun setOnClickListener(onClickEnter: () -> Unit): Builder {
            this.onClickEnter = onClickEnter
            return this
        }

        fun setOnDismissClick(onDismissClick: () -> Unit): Builder {
            this.onDismissClick = onDismissClick
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        /**
         * The new fragment keeps a reference to this Builder rather than a snapshot. Setter calls
         * made before the view is created still take effect.
         */
        fun create(): BaseDialogFragment {
            val dialog = CustomConfirmDialogFragment(this)
            return dialog
        }
    }
}
