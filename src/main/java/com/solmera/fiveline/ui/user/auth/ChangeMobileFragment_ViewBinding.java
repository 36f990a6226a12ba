/*
 * Extends the base binding for ChangeMobileFragment. It binds etPhoneNumber, ivNextStep and
 * mTextTitle with required lookups, which throw when an id is missing, and sends next-step taps to
 * onViewClicked. unbind nulls these fields and removes the next-step listener, then calls the base
 * unbind so the shared views are released too.
 */
package com.solmera.fiveline.ui.user.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class ChangeMobileFragment_ViewBinding extends BaseUserAuthFragment_ViewBinding {
    private ChangeMobileFragment target;

    public ChangeMobileFragment_ViewBinding(ChangeMobileFragment target, View source) {
        super(target, source);
        this.target = target;

        // The required lookup replaces the optional value the base constructor may already have
        // assigned.
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_next_step, "field 'ivNextStep' and method 'onViewClicked'");
        target.ivNextStep = view;
        nextStepButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View. It is required because initData passes it to
        // StringUtils2.requestFocusable.
        target.mTextTitle = Utils.findRequiredView(source, R.id.tv_title, "field 'mTextTitle'");
    }

    @Override
    public void unbind() {
        ChangeMobileFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.etPhoneNumber = null;
            target.ivNextStep = null;
            target.mTextTitle = null;
        }
        // Safe without a null check only because the constructor threw if this view was missing.
        this.nextStepButton.setOnClickListener(null);
        this.nextStepButton = null;
        super.unbind();
    }

    private View nextStepButton;
}
