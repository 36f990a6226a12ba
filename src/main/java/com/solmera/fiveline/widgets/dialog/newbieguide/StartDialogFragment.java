/*
 * Shows a cancellable guide dialog made of a background image sized by the builder, a close
 * control and a clickable root layout. A nested Builder collects the settings, and showDialog()
 * adds the fragment by tag through the builder's FragmentManager. onCreate switches off the
 * "Guide_New_Start_Enable" flag in GuideConsultPrefs. The close control and the root layout each
 * send their own click report, call their own builder listener and dismiss. onDismiss then
 * notifies the listener set through setOnDialogDismissListener. When step bean 1 is available,
 * opening the view sends a report.
 */
package com.solmera.fiveline.widgets.dialog.newbieguide;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.widgets.dialog.BaseDialogFragment;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.ContentReporter;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.config.GuideConsultPrefs;
import com.solmera.fiveline.model.guide.TextGuideBean;
import com.solmera.fiveline.util.GuideManager;

import java.io.Serializable;

/**
 * The lint suppression covers the builder-taking constructor. A system-recreated fragment comes
 * through the no-argument constructor and has a null mBuilder.
 */
@SuppressLint("ValidFragment")
public class StartDialogFragment extends BaseDialogFragment {
    final String TAG = StartDialogFragment.class.getSimpleName();
    /**
     * When null, the background keeps the layout's own size and image, and neither builder
     * listener runs.
     */
    private Builder mBuilder;
    /**
     * Held on this instance rather than in the builder, so a recreated fragment has none until it
     * is set again.
     */
    private OnDialogDismissListener listener;

    public StartDialogFragment(){
        super();
    }

    /**
     * Passes the builder's dim amount and gravity to the base class and keeps the builder for
     * onCreateView and showDialog.
     */
    public StartDialogFragment(Builder builder) {
        super(builder.getDimAmount(), builder.getGravity());
        mBuilder = builder;
    }

    /**
     * The defaults are centred gravity and a dim amount of 0.55. Width and height start at 0 and
     * are written to the background's layout params as given, so a caller normally sets both.
     */
    public static class Builder implements Serializable {
        private int gravity = Gravity.CENTER;
        private float dimAmount = 0.55f;
        private FragmentManager fragmentManager;
        private Bitmap bitmap;
        /**
         * Invoked when the root layout is tapped.
         */
        private OnClickListener onClickListener;
        /**
         * Invoked when the close control is tapped.
         */
        private OnClickListener onClickListener1;
        private int width;
        private int height;

        /**
         * Returns the concrete type, unlike a BaseDialogFragment return, so the caller can call
         * setOnDialogDismissListener before showDialog.
         */
        public StartDialogFragment create() {
            return new StartDialogFragment(this);
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public float getDimAmount() {
            return dimAmount;
        }

        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        public int getGravity() {
            return gravity;
        }

        public int getHeight() {
            return height;
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public OnClickListener getOnClickListener1() {
            return onClickListener1;
        }

        public int getWidth() {
            return width;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * Unboxes a Float, so a null argument throws a NullPointerException.
         */
        public Builder setDimAmount(Float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setOnClickListener1(OnClickListener onClickListener) {
            this.onClickListener1 = onClickListener;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing in this class sets the flag back to true, so it stays off after the dialog
        // closes.
        GuideConsultPrefs.INSTANCE.setBoolean("Guide_New_Start_Enable",false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The step bean may be null. In that case the display report and both click reports are
        // skipped.
        TextGuideBean.StepBean stepBean = GuideManager.getStepBean(1);
        if (stepBean != null) {
            ContentReporter.reportNovice("xs#1", stepBean.getStep(), stepBean.getType());
        }
        // Must run before DialogFragment attaches the content view, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancellable with no key listener, so the back key closes the dialog while outside
        // touches do not. A cancel still ends in onDismiss.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_guide_start, container);
        if (null != mBuilder) {
            ImageView background = (ImageView) view.findViewById(R.id.iv_background);
            // The params object is changed and set back so the new size applies. For example, a
            // builder set to 600 by 800 makes the image view 600 wide and 800 high.
            ViewGroup.LayoutParams params = background.getLayoutParams();
            params.width = mBuilder.getWidth();
            params.height = mBuilder.getHeight();
            background.setLayoutParams(params);
            background.setImageBitmap(mBuilder.getBitmap());
        }
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The throttle is keyed on the close control's id. A tap flagged as a rapid repeat
                // is ignored entirely: no report, no callback and no dismiss.
                if (ClickThrottle.isRapidTapFor(R.id.iv_close)) {
                    return;
                }

                if (getActivity() != null && stepBean != null)
                    EventReporter.reportClick(getActivity(), "xs#1_1", null, stepBean.getType());
                // The callback runs before dismiss, so it sees the fragment still added.
                if (mBuilder != null && mBuilder.getOnClickListener1() != null)
                    mBuilder.getOnClickListener1().onClick(view);
                dismiss();

            }
        });
        // A tap on the close control is consumed by that control's own listener. A tap anywhere
        // else in the root reaches this one and uses the other builder listener and the report id
        // "xs#1_2".
        view.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Throttled under the root layout's id, with the same early return as the close
                // control.
                if (ClickThrottle.isRapidTapFor(R.id.root_layout)) {
                    return;
                }

                if (getActivity() != null && stepBean != null)
                    EventReporter.reportClick(getActivity(), "xs#1_2", null, stepBean.getType());
                if (mBuilder != null && mBuilder.getOnClickListener() != null)
                    mBuilder.getOnClickListener().onClick(view);
                dismiss();

            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal: back-key cancels and taps on either control.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Does nothing without a builder or a FragmentManager. commitAllowingStateLoss lets the add
     * proceed after the host has saved its state, though the dialog may then be missing if that
     * state is restored.
     */
    @Override
    public void showDialog() {
        if (mBuilder != null) {
            if (mBuilder.getFragmentManager() != null) {
                FragmentTransaction ft = mBuilder.getFragmentManager().beginTransaction();
                ft.add(this, "StartDialogFragment");
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Must be set before the dialog closes to receive the callback. Passing null stops later
     * notifications.
     */
    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.listener = listener;
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }
}
