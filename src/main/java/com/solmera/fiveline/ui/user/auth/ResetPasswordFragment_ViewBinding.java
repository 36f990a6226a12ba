/*
 * Connects ResetPasswordFragment's annotated fields to views in the inflated layout and routes
 * taps on the visibility toggle and the next-step view to its onViewClicked. The constructor runs
 * the base binding first and then looks up each required view by id. unbind reverses this: it
 * clears the fragment's fields and detaches both click listeners before the base binding clears
 * its own part.
 */
package com.solmera.fiveline.ui.user.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class ResetPasswordFragment_ViewBinding extends BaseUserAuthFragment_ViewBinding {
    private ResetPasswordFragment target;

    /**
     * These views are held apart from the target's fields so unbind can still detach their
     * listeners after those fields are nulled.
     */
    private View nextStepView;
    private View visiblePasswordView;

    public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'llPhoneNumber'", FrameLayout.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        // The view is looked up as a plain View because it serves as both a field and a click
        // source. castView then checks that it is an ImageView before the field is assigned.
        view = Utils.findRequiredView(source, R.id.iv_visible_password, "field 'ivVisiblePassword' and method 'onViewClicked'");
        target.ivVisiblePassword = Utils.castView(view, R.id.iv_visible_password, "field 'ivVisiblePassword'", ImageView.class);
        visiblePasswordView = view;
        // Both listeners forward to the same onViewClicked, which decides what to do by switching
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);

            }

        });
        view = Utils.findRequiredView(source, R.id.iv_next_step, "field 'ivNextStep' and method 'onViewClicked'");
        target.ivNextStep = view;
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);

            }

        });
    }

    @Override
    public void unbind() {
        ResetPasswordFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.llPhoneNumber = null;
        target.etPhoneNumber = null;
        target.ivVisiblePassword = null;
        target.ivNextStep = null;
        visiblePasswordView.setOnClickListener(null);
        visiblePasswordView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;

        super.unbind();
    }
}
