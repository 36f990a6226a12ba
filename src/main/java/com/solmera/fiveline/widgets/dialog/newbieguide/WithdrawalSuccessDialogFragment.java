/*
 * Shows a guide dialog that the user cannot cancel, with a title, content and two buttons whose
 * texts, dim amount, gravity and click callbacks come from the nested Builder. Builder.create
 * builds the fragment, and showDialog adds it through the Builder's FragmentManager. onCreate
 * clears a guide preference flag. onCreateView fetches guide step 7 once and reports the dialog as
 * shown. The first button logs a click, runs the caller's callback and opens the invite-family
 * screen with the dialog left open. The second logs a click, runs its callback, returns to the
 * main screen and dismisses.
 */
package com.solmera.fiveline.widgets.dialog.newbieguide;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.widgets.dialog.BaseDialogFragment;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.ContentReporter;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.config.GuideConsultPrefs;
import com.solmera.fiveline.model.guide.TextGuideBean;
import com.solmera.fiveline.ui.invite.InviteFamilyHomeActivity;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.util.GuideManager;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class WithdrawalSuccessDialogFragment extends BaseDialogFragment {
    final String TAG = "WithdrawalSuccessDialogFragment";
    /**
     * Null after the no-argument constructor. onCreateView then keeps the layout texts and calls
     * no caller callback, and showDialog never adds the fragment.
     */
    private Builder mBuilder = null;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the task
     * instead of stacking another copy.
     */
    private void toHomePage() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Holds display settings, texts and two callbacks. Every setter returns this for chaining, and
     * create passes the Builder into the fragment's constructor.
     */
    public static class Builder implements Serializable {
        private float dimAmount = 0.55F;
        private int gravity = Gravity.CENTER;
        private FragmentManager fragmentManager;
        private String title;
        private String content;
        private String button;
        private String button1;

        /**
         * onClickListener belongs to tv_btn and onClickListener1 to tv_btn1. A null value is
         * simply not called.
         */
        private View.OnClickListener onClickListener;
        private View.OnClickListener onClickListener1;

        public BaseDialogFragment create() {
            return new WithdrawalSuccessDialogFragment(this);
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
         * Null text becomes "" so every setText call gets a real string.
         */
        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getButton() {
            return button == null ? "" : button;
        }

        public String getButton1() {
            return button1 == null ? "" : button1;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public View.OnClickListener getOnClickListener1() {
            return onClickListener1;
        }

        /**
         * Passing null throws NullPointerException when the Float is unboxed into the float field.
         */
        public Builder setDimAmount(Float val) {
            dimAmount = val;
            return this;
        }

        public Builder setFragmentManager(FragmentManager val) {
            fragmentManager = val;
            return this;
        }

        public Builder setGravity(int val) {
            gravity = val;
            return this;
        }

        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setContent(String val) {
            content = val;
            return this;
        }

        public Builder setButton(String val) {
            button = val;
            return this;
        }

        public Builder setButton1(String val) {
            button1 = val;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener val) {
            onClickListener = val;
            return this;
        }

        public Builder setOnClickListener1(View.OnClickListener val) {
            onClickListener1 = val;
            return this;
        }
    }

    public WithdrawalSuccessDialogFragment() {
    }

    /**
     * The Builder must be non-null, because its dim amount and gravity are passed to super before
     * it is stored.
     */
    public WithdrawalSuccessDialogFragment(Builder mBuilder) {
        super(mBuilder.getDimAmount(), mBuilder.getGravity());
        this.mBuilder = mBuilder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared each time the fragment is created, ahead of onCreateView.
        GuideConsultPrefs.INSTANCE.setBoolean("Guide_New_Withdrawal_Enable", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shared by both click handlers. When it is null, the shown report and both click reports
        // are skipped, but callbacks and navigation still happen.
        final TextGuideBean.StepBean stepBean = GuideManager.getStepBean(7);
        if (stepBean != null) {
            ContentReporter.reportNovice("xs#7", stepBean.getStep(), stepBean.getType());
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled or closed by an outside touch, so within this class only
        // the tv_btn1 handler closes it.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // swallow the back key so the dialog stays open
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        View view = inflater.inflate(R.layout.dialog_guide_withdrawal_success, container);
        // Without a Builder, all four TextViews keep the text set in the layout.
        if (mBuilder != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(mBuilder.getTitle());
            ((TextView) view.findViewById(R.id.tv_content)).setText(mBuilder.getContent());
            ((TextView) view.findViewById(R.id.tv_btn)).setText(mBuilder.getButton());
            ((TextView) view.findViewById(R.id.tv_btn1)).setText(mBuilder.getButton1());
        }

        view.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A tap is ignored when ClickThrottle.isRapidTapFor returns true for this view's
                // id, before any reporting or navigation.
                if (ClickThrottle.isRapidTapFor(R.id.tv_btn)) return;
                if (getActivity() != null&&stepBean!=null) {
                    EventReporter.reportClick(WithdrawalSuccessDialogFragment.this.getActivity(), "xs#7_2", null,stepBean.getType());
                }
                // The caller's callback runs first, then the invite screen opens. This handler
                // never calls dismiss.
                if (mBuilder != null && mBuilder.getOnClickListener() != null) {
                    mBuilder.getOnClickListener().onClick(v);
                }
                if (getActivity() != null) {
                    InviteFamilyHomeActivity.Companion.start(getActivity(), true);
                }
            }
        });
        view.findViewById(R.id.tv_btn1).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (ClickThrottle.isRapidTapFor(R.id.tv_btn1)) return;
                if (getActivity() != null&&stepBean!=null) {
                    EventReporter.reportClick(WithdrawalSuccessDialogFragment.this.getActivity(), "xs#7_3", null,stepBean.getType());
                }
                if (mBuilder != null && mBuilder.getOnClickListener1() != null) {
                    mBuilder.getOnClickListener1().onClick(v);
                }
                // toHomePage runs before dismiss, so MainActivity is started while the fragment is
                // still attached.
                toHomePage();
                dismiss();
            }
        });
        return view;
    }



    @Override
    public void showDialog() {
        // No-op when the Builder or its FragmentManager is missing. commitAllowingStateLoss still
        // commits after the host's state is saved, though the added fragment may be missing if
        // that state is later restored.
        if (mBuilder != null && mBuilder.getFragmentManager() != null) {
            FragmentTransaction transaction = mBuilder.getFragmentManager().beginTransaction();
            transaction.add(this, TAG);
            transaction.commitAllowingStateLoss();
        }
    }
}
