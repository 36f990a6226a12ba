/*
 * Shows a guide dialog that the user cannot cancel. Its title, content and button texts, dim
 * amount, gravity, two click callbacks and FragmentManager come from the nested Builder.
 * Builder.create passes the Builder to the fragment, and showDialog adds the fragment through the
 * Builder's FragmentManager. onCreate clears a guide preference flag. onCreateView looks up guide
 * step 7 once and reports that it was shown. Each of the three tappable views logs its own click
 * id, runs the caller's callback where one exists, then opens the invite-family screen, the main
 * screen or the wallet-rule web page.
 */
package com.solmera.fiveline.widgets.dialog.newbieguide;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.model.guide.TextGuideBean;
import com.solmera.fiveline.ui.invite.InviteFamilyHomeActivity;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.util.GuideManager;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class WithdrawalSuccess1DialogFragment extends BaseDialogFragment {
    /**
     * Tag under which showDialog adds this fragment to the Builder's FragmentManager.
     */
    final String TAG = "WithdrawalSuccessDialogFragment";
    /**
     * Stays null when the no-argument constructor is used. onCreateView then leaves the layout's
     * own texts and skips both caller callbacks, and showDialog does nothing.
     */
    private Builder mBuilder = null;

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if a MainActivity is already in the task, the activities above
     * it are finished rather than a second copy being stacked on top.
     */
    private void toHomePage() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Chainable setters each return this. create hands the Builder to the fragment, which reads it
     * when the view is built and again when the dialog is shown.
     */
    public static class Builder implements Serializable {
        /**
         * These defaults (0.55 dim, centred) go to the BaseDialogFragment constructor unless they
         * are overridden before create.
         */
        private float dimAmount = 0.55F;
        private int gravity = Gravity.CENTER;
        private FragmentManager fragmentManager;
        private String title;
        private String content;
        private String button;
        /**
         * button2 is not a button label: it fills tv_contribution, the underlined link that opens
         * the wallet-rule page.
         */
        private String button1, button2;

        /**
         * onClickListener runs on a tv_btn tap and onClickListener1 on a tv_btn1 tap. Either may
         * be null and is then skipped. tv_contribution has no caller callback.
         */
        private View.OnClickListener onClickListener;
        private View.OnClickListener onClickListener1;

        public BaseDialogFragment create() {
            return new WithdrawalSuccess1DialogFragment(this);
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
         * The text getters turn null into "" so setText never receives null.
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

        public String getButton2() {
            return button2 == null ? "" : button2;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public View.OnClickListener getOnClickListener1() {
            return onClickListener1;
        }

        /**
         * val must not be null: unboxing a null Float into the float field throws
         * NullPointerException.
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

        public Builder setButton2(String val) {
            button2 = val;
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

    public WithdrawalSuccess1DialogFragment() {
    }

    /**
     * mBuilder must not be null, because its dim amount and gravity are read for super before the
     * field is stored.
     */
    public WithdrawalSuccess1DialogFragment(Builder mBuilder) {
        super(mBuilder.getDimAmount(), mBuilder.getGravity());
        this.mBuilder = mBuilder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of the fragment, before onCreateView builds any view.
        GuideConsultPrefs.INSTANCE.setBoolean("Guide_New_Withdrawal_Enable", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looked up once for each view build and captured by all three click handlers. If it is
        // null, the shown report and every click report are skipped, but callbacks and navigation
        // still run.
        final TextGuideBean.StepBean stepBean = GuideManager.getStepBean(7);
        if (stepBean != null) {
            ContentReporter.reportNovice("xs#7", stepBean.getStep(), stepBean.getType());
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the outside-touch setting and the key listener, this leaves tv_btn1's
        // dismiss as the only place in this class that closes the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // swallow the back key so the dialog stays open
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        View view = inflater.inflate(R.layout.dialog_guide_withdrawal_success_1, container);
        // Without a Builder, every TextView keeps the text set in the layout.
        if (mBuilder != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(mBuilder.getTitle());
            ((TextView) view.findViewById(R.id.tv_content)).setText(mBuilder.getContent());
            ((TextView) view.findViewById(R.id.tv_btn)).setText(mBuilder.getButton());
            ((TextView) view.findViewById(R.id.tv_btn1)).setText(mBuilder.getButton1());
            ((TextView) view.findViewById(R.id.tv_contribution)).setText(mBuilder.getButton2());
        }
        // The underline is added after the Builder text is set, so it spans whatever text is
        // showing. For example, a 6-character button2 gets a span over 0..6, and "" gives an empty
        // span.
        TextView textView = (TextView) view.findViewById(R.id.tv_contribution);
        String vipHelp = textView.getText().toString();
        SpannableString spanableInfo = new SpannableString(vipHelp);
        UnderlineSpan span2 = new UnderlineSpan();
        spanableInfo.setSpan(span2, 0, vipHelp.length(), 0);
        textView.setText(spanableInfo);

        view.findViewById(R.id.tv_contribution).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Each handler first checks ClickThrottle.isRapidTapFor with its own view id. It
                // drops the tap when that returns true, before any report or navigation.
                if (ClickThrottle.isRapidTapFor(R.id.tv_contribution)) return;
                if (WithdrawalSuccess1DialogFragment.this.getActivity() != null && stepBean != null) {
                    EventReporter.reportClick(WithdrawalSuccess1DialogFragment.this.getActivity(), "xs#7_4", null, stepBean.getType());
                }
                if (getActivity() != null) {
                    // The URL is the walletRule preference followed by "?flag=3". If the key is
                    // absent, the "" default leaves just "?flag=3". The dialog stays open behind
                    // the web page.
                    CommonWebActivity.start(WithdrawalSuccess1DialogFragment.this.getActivity(), H5UrlPrefs.INSTANCE.getString("walletRule", "") + "?flag=3", WithdrawalSuccess1DialogFragment.this.getString(R.string.wallet), true);
                }
            }
        });
        view.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (ClickThrottle.isRapidTapFor(R.id.tv_btn)) return;
                if (WithdrawalSuccess1DialogFragment.this.getActivity() != null && stepBean != null) {
                    EventReporter.reportClick(WithdrawalSuccess1DialogFragment.this.getActivity(), "xs#7_2", null, stepBean.getType());
                }
                // The caller's callback runs before the invite screen starts. This button does not
                // dismiss the dialog.
                if (mBuilder != null && mBuilder.getOnClickListener() != null) {
                    mBuilder.getOnClickListener().onClick(v);
                }
                if (getActivity() != null) {
                    InviteFamilyHomeActivity.Companion.start(WithdrawalSuccess1DialogFragment.this.getActivity(), true);
                }
            }
        });
        view.findViewById(R.id.tv_btn1).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (ClickThrottle.isRapidTapFor(R.id.tv_btn1)) return;
                if (WithdrawalSuccess1DialogFragment.this.getActivity() != null && stepBean != null) {
                    EventReporter.reportClick(WithdrawalSuccess1DialogFragment.this.getActivity(), "xs#7_3", null, stepBean.getType());
                }
                if (mBuilder != null && mBuilder.getOnClickListener1() != null) {
                    mBuilder.getOnClickListener1().onClick(v);
                }
                // Order is report, caller callback, start MainActivity, then dismiss.
                toHomePage();
                dismiss();
            }
        });
        return view;
    }


    @Override
    public void showDialog() {
        // Does nothing without a Builder or a FragmentManager. commitAllowingStateLoss lets the
        // add go ahead even after the host has saved its state, though the add may then be missing
        // when that state is restored.
        if (mBuilder != null && mBuilder.getFragmentManager() != null) {
            FragmentTransaction transaction = mBuilder.getFragmentManager().beginTransaction();
            transaction.add(this, TAG);
            transaction.commitAllowingStateLoss();
        }
    }
}
