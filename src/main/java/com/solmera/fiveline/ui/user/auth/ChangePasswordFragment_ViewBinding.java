/*
 * Binds ChangePasswordFragment's views on top of the base binding. It requires etPhoneNumber, the
 * eye image and the title, and wires both the eye and next-step buttons to onViewClicked. unbind
 * nulls the three fields, detaches both listeners, then calls the base unbind.
 */
package com.solmera.fiveline.ui.user.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class ChangePasswordFragment_ViewBinding extends BaseUserAuthFragment_ViewBinding {
    private ChangePasswordFragment target;

    public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
        super(target, source);
        this.target = target;

        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_visible_password, "field 'ivVisiblePassword' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before it is assigned, while the raw
        // view is kept so its listener can be removed later.
        target.ivVisiblePassword = Utils.castView(view, R.id.iv_visible_password, "field 'ivVisiblePassword'", ImageView.class);
        visiblePasswordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The fragment has no field for iv_next_step, only the click handler, so this view is kept
        // only in nextStepButton.
        view = Utils.findRequiredView(source, R.id.iv_next_step, "method 'onViewClicked'");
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
        ChangePasswordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.etPhoneNumber = null;
            target.ivVisiblePassword = null;
            target.tvTitle = null;
        }
        // Both listeners are detached without null checks, relying on the constructor's required
        // lookups having found both views.
        this.visiblePasswordButton.setOnClickListener(null);
        this.visiblePasswordButton = null;
        this.nextStepButton.setOnClickListener(null);
        this.nextStepButton = null;
        super.unbind();
    }

    private View visiblePasswordButton;
    private View nextStepButton;
}
