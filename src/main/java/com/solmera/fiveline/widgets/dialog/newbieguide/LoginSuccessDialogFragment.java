/*
 * Shows a non-cancellable guide dialog with a title, a second title, content text and one button.
 * A nested Builder collects these settings, create() wraps them in this fragment, and showDialog()
 * adds the fragment by tag through the builder's FragmentManager. The shared preference
 * "can_show_invite_family" is cleared in onCreate and set back to true in onDismiss. When step
 * bean 2 is available, opening the view sends a report through ContentReporter. A button tap sends
 * a click report, runs the builder's click listener and dismisses the dialog.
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
 * The lint suppression covers the builder-taking constructor. When the system recreates the
 * fragment it uses the no-argument constructor, so mBuilder is null, and every use of it below
 * checks for that.
 */
@SuppressLint("ValidFragment")
public class LoginSuccessDialogFragment extends BaseDialogFragment {
    final String TAG = LoginSuccessDialogFragment.class.getSimpleName();
    /**
     * Null on the no-argument path. Otherwise it supplies the texts, the button callback and the
     * FragmentManager.
     */
    private Builder mBuilder;

    public LoginSuccessDialogFragment(){
        super();
    }

    /**
     * Passes the builder's dim amount and gravity to the base class and keeps the builder for
     * onCreateView and showDialog.
     */
    public LoginSuccessDialogFragment(Builder builder) {
        super(builder.getDimAmount(), builder.getGravity());
        mBuilder = builder;
    }

    /**
     * Holds display settings before the fragment exists. The defaults are centred gravity and a
     * dim amount of 0.55, and each setter returns the builder so calls can be chained.
     */
    public static class Builder implements Serializable {
        private int gravity = Gravity.CENTER;
        private float dimAmount = 0.55f;
        private FragmentManager fragmentManager;
        private String title;
        private String title1;
        private String content;
        private String button;
        private OnClickListener onClickListener1;
        private OnClickListener onClickListener;

        /**
         * Each call returns a new fragment that shares this builder. The caller still has to call
         * showDialog on it.
         */
        public BaseDialogFragment create() {
            return new LoginSuccessDialogFragment(this);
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
         * The text getters turn an unset value into the empty string, so setText in onCreateView
         * blanks the layout's text rather than receiving null.
         */
        public String getButton() {
            return button == null ? "" : button;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public OnClickListener getOnClickListener1() {
            return onClickListener1;
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitle1() {
            return title1 == null ? "" : title1;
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
         * Takes a boxed Float and unboxes it into the primitive field, so passing null throws a
         * NullPointerException.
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

        public Builder setOnClickListener1(OnClickListener onClickListener) {
            this.onClickListener1 = onClickListener;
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

        public Builder setTitle1(String title) {
            this.title1 = title;
            return this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view exists, so code reading this preference sees false while the dialog
        // is up. onDismiss restores true.
        PreferencesUtils.putBoolean("can_show_invite_family",false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The step bean may be null. In that case neither the display report nor the later click
        // report is sent.
        TextGuideBean.StepBean stepBean = GuideManager.getStepBean(2);
        if (stepBean != null) {
            ContentReporter.reportNovice("xs#2", stepBean.getStep(), stepBean.getType());
        }
        // Must run before DialogFragment attaches the content view, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the outside-touch flag and the key listener, this leaves the button as the
        // user's way to close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back presses, on both key down and key up, so they never reach the
                // dialog's default handling. Other keys return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        View view = inflater.inflate(R.layout.dialog_guide_login_success, container);
        // A fragment the system recreates has no builder and keeps the layout's own texts.
        if (mBuilder != null) {
            ((TextView)view.findViewById(R.id.tv_title)).setText(mBuilder.getTitle());
            ((TextView)view.findViewById(R.id.tv_title1)).setText(mBuilder.getTitle1());
            ((TextView)view.findViewById(R.id.tv_content)).setText(mBuilder.getContent());
            ((TextView)view.findViewById(R.id.tv_btn)).setText(mBuilder.getButton());
        }
        view.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 // A tap that the throttle reports as a rapid repeat for this view id is dropped
                 // entirely: no report, no callback and no dismiss.
                 if (ClickThrottle.isRapidTapFor(R.id.tv_btn)) {
                    return;
                }

                if (getActivity() != null && stepBean != null) EventReporter.reportClick(getActivity(), "xs#2_2", null, stepBean.getType());
                // The callback runs before dismiss, so it still sees the fragment added and the
                // preference false.
                if (mBuilder != null && mBuilder.getOnClickListener() != null) mBuilder.getOnClickListener().onClick(view);
                dismiss();

            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whatever closed the dialog, and does not depend on mBuilder.
        // The preference is therefore restored even for a recreated fragment.
        PreferencesUtils.putBoolean("can_show_invite_family",true);
    }

    /**
     * Does nothing without a builder or a FragmentManager. commitAllowingStateLoss lets the add go
     * through even after the host has saved its state, but then the dialog may be missing if that
     * saved state is restored.
     */
    @Override
    public void showDialog() {
        if (mBuilder != null) {
            if (mBuilder.getFragmentManager() != null) {
                FragmentTransaction ft = mBuilder.getFragmentManager().beginTransaction();
                ft.add(this, "LoginSuccessDialogFragment");
                ft.commitAllowingStateLoss();
            }
        }
    }
}
