/*
 * Binds RetrievePasswordFragment's phone field, next-step view and title view from the inflated
 * layout after the base binding runs, and forwards next-step taps to onViewClicked through a
 * DebouncingOnClickListener. unbind clears the three fields and the listener, throwing if it is
 * called again, and then lets the base binding clear its part.
 */
package com.solmera.fiveline.ui.user.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class RetrievePasswordFragment_ViewBinding extends BaseUserAuthFragment_ViewBinding {
    private RetrievePasswordFragment target;

    private View nextStepView;

    public RetrievePasswordFragment_ViewBinding(final RetrievePasswordFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_next_step, "field 'ivNextStep' and method 'onViewClicked'");
        target.ivNextStep = view;
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);

            }

        });
        // mTextTitle is bound without a type check because the fragment only uses it as a View to
        // take focus.
        target.mTextTitle = Utils.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    }

    @Override
    public void unbind() {
        RetrievePasswordFragment target = this.target;
        // Nulling target here makes a repeated unbind call fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.etPhoneNumber = null;
        target.ivNextStep = null;
        target.mTextTitle = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;

        super.unbind();
    }
}
