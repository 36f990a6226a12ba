/*
 * Extends the base binding for BindingMobileFragment. After the base constructor has wired the
 * shared views, it binds etPhoneNumber and ivNextStep again with required lookups, which throw if
 * the layout lacks them, and sends next-step taps to onViewClicked. unbind clears this class's
 * fields and listener before it hands over to the base unbind.
 */
package com.solmera.fiveline.ui.user.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class BindingMobileFragment_ViewBinding extends BaseUserAuthFragment_ViewBinding {
    private BindingMobileFragment target;

    public BindingMobileFragment_ViewBinding(BindingMobileFragment target, View source) {
        super(target, source);
        this.target = target;

        // This overwrites whatever the base constructor's optional lookup set, and now fails at
        // once if the view is absent.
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
    }

    @Override
    public void unbind() {
        BindingMobileFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.etPhoneNumber = null;
            target.ivNextStep = null;
        }
        // No null check is needed here, because the constructor's required lookup either found
        // this view or threw.
        this.nextStepButton.setOnClickListener(null);
        this.nextStepButton = null;
        super.unbind();
    }

    private View nextStepButton;
}
