/*
 * Shows a non-cancellable guide dialog with a title, content text and one button. A nested Builder
 * collects these settings, create() wraps them in this fragment, and showDialog() adds the
 * fragment by tag through the builder's FragmentManager. onCreate sets the shared preference
 * "can_show_invite_family" to false. onDismiss sets it back to true and calls the builder's
 * dismiss listener, but only when such a listener was set. When step bean 8 is available, opening
 * the view sends a report. A button tap sends a click report and dismisses, which leads into
 * onDismiss.
 */
package com.solmera.fiveline.widgets.dialog.newbieguide;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.PreferencesUtils;
import com.fentarex.library.widgets.dialog.BaseDialogFragment;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.ContentReporter;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.model.guide.TextGuideBean;
import com.solmera.fiveline.util.GuideManager;

import java.io.Serializable;

/**
 * The lint suppression covers the builder-taking constructor. A system-recreated fragment comes
 * through the no-argument constructor and has a null mBuilder, which each use below checks.
 */
@SuppressLint("ValidFragment")
public class ShareSuccessDialogFragment extends BaseDialogFragment {
    final String TAG = ShareSuccessDialogFragment.class.getSimpleName();
    private Builder mBuilder;

    public ShareSuccessDialogFragment() {
        super();
    }

    /**
     * Passes the builder's dim amount and gravity to the base class and keeps the builder for
     * onCreateView, onDismiss and showDialog.
     */
    public ShareSuccessDialogFragment(Builder builder) {
        super(builder.getDimAmount(), builder.getGravity());
        mBuilder = builder;
    }

    /**
     * The defaults are centred gravity and a dim amount of 0.55. Each setter returns the builder
     * so calls can be chained.
     */
    public static class Builder implements Serializable {
        private int gravity = Gravity.CENTER;
        private float dimAmount = 0.55f;
        private FragmentManager fragmentManager;
        private String title;
        private String content;
        private String button;
        /**
         * Called from onDismiss with a null view argument, so an implementation must not use the
         * view it receives.
         */
        private OnClickListener onDismissListener;
        private OnClickListener onClickListener;

        /**
         * Each call returns a new fragment sharing this builder. showDialog must still be called
         * on it.
         */
        public BaseDialogFragment create() {
            return new ShareSuccessDialogFragment(this);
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

        /**
         * Unset texts come back as the empty string, so setText blanks the layout text instead of
         * receiving null.
         */
        public String getButton() {
            return button == null ? "" : button;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public OnClickListener getOnDismissListener() {
            return onDismissListener;
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public Builder setButton(String button) {
            this.button = button;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Unboxes a Float, so passing null throws a NullPointerException.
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

        public Builder setOnDismissListener(OnClickListener onClickListener) {
            this.onDismissListener = onClickListener;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays false from here until an onDismiss that has a dismiss listener.
        PreferencesUtils.putBoolean("can_show_invite_family", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The step bean may be null. In that case neither the display report nor the click report
        // is sent.
        TextGuideBean.StepBean stepBean = GuideManager.getStepBean(8);
        if (stepBean != null) {
            ContentReporter.reportNovice("xs#8", stepBean.getStep(), stepBean.getType());
        }
        // Must precede DialogFragment attaching the content view, which happens after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With the outside-touch flag and the key listener below, the button is left as the user's
        // way to close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallows back presses on both key down and key up. Other keys return false and
                // keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        View view = inflater.inflate(R.layout.dialog_guide_share_success, container);
        // A fragment the system recreates has no builder and keeps the layout's own texts.
        if (mBuilder != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(mBuilder.getTitle());
            ((TextView) view.findViewById(R.id.tv_content)).setText(mBuilder.getContent());
            ((TextView) view.findViewById(R.id.tv_btn)).setText(mBuilder.getButton());
        }
        view.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap the throttle flags as a rapid repeat for this id is ignored entirely: no
                // report and no dismiss.
                if (ClickThrottle.isRapidTapFor(R.id.tv_btn)) {
                    return;
                }

                // No builder listener is called here. The builder's dismiss listener is reached
                // through onDismiss once dismiss runs.
                if (getActivity() != null && stepBean != null)
                    EventReporter.reportClick(getActivity(), "xs#8_3", null, stepBean.getType());
                dismiss();
                }
        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The preference goes back to true only inside this check. A dialog shown without a
        // dismiss listener, or recreated without a builder, leaves it false after closing.
        if (mBuilder != null && mBuilder.getOnDismissListener() != null) {
            PreferencesUtils.putBoolean("can_show_invite_family", true);
            // Passes null because a dismissal has no view to hand over.
            mBuilder.getOnDismissListener().onClick(null);
        }
    }

    /**
     * Does nothing without a builder or a FragmentManager. commitAllowingStateLoss lets the add
     * proceed after the host has saved its state, at the cost that the dialog may be missing if
     * that state is restored.
     */
    @Override
    public void showDialog() {
        if (mBuilder != null) {
            if (mBuilder.getFragmentManager() != null) {
                FragmentTransaction ft = mBuilder.getFragmentManager().beginTransaction();
                ft.add(this, "ShareSuccessDialogFragment");
                ft.commitAllowingStateLoss();
            }
        }
    }
}
