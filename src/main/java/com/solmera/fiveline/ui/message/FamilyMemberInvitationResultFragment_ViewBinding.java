/*
 * Links a FamilyMemberInvitationResultFragment's time and result text views to views found under a
 * source view, then releases them. The constructor looks up both required views and stores the
 * target; unbind clears the stored target before nulling both fields.
 */
package com.solmera.fiveline.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class FamilyMemberInvitationResultFragment_ViewBinding implements Unbinder {
    private FamilyMemberInvitationResultFragment target;

    public FamilyMemberInvitationResultFragment_ViewBinding(FamilyMemberInvitationResultFragment target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    }

    @Override
    public void unbind() {
        FamilyMemberInvitationResultFragment target = this.target;
        // A second unbind finds no target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvResult = null;
    }
}
