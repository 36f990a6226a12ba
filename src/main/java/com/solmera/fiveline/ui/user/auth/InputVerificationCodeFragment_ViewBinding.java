/*
 * Binds the verification-code screen's views to an InputVerificationCodeFragment. The phone label
 * and code grid are looked up by id and cast. The resend text view is both the tvNextStep field
 * and the click source, and its clicks reach onViewClicked through a debouncing listener. unbind
 * clears the fields and listener once, then calls the parent's unbind.
 */
package com.solmera.fiveline.ui.user.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;
import com.solmera.fiveline.widgets.gridpasswordview.CustomGridPasswordView;

public class InputVerificationCodeFragment_ViewBinding extends BaseUserAuthFragment_ViewBinding {
  private InputVerificationCodeFragment target;

  private View viewNextStep;

  public InputVerificationCodeFragment_ViewBinding(final InputVerificationCodeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.gridPasswordView = Utils.findRequiredViewAsType(source, R.id.gpv_verification_Code, "field 'gridPasswordView'", CustomGridPasswordView.class);
    View view;
    // One lookup serves both the field and the click binding. The same view is kept in
    // viewNextStep so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputVerificationCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;
    target.gridPasswordView = null;
    target.tvNextStep = null;

    viewNextStep.setOnClickListener(null);
    viewNextStep = null;

    super.unbind();
  }
}
