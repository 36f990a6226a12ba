/*
 * Binds the password-login screen's views to a PasswordLoginFragment. The phone and password
 * inputs, agreement checkbox and agreement text are looked up by id and cast. Clicks on the
 * next-step image reach onViewClicked through a debouncing listener. unbind may run once: it
 * clears those fields, detaches the click listener, then calls the parent's unbind.
 */
package com.solmera.fiveline.ui.user.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class PasswordLoginFragment_ViewBinding extends BaseUserAuthFragment_ViewBinding {
  private PasswordLoginFragment target;

  private View viewNextStep;

  public PasswordLoginFragment_ViewBinding(final PasswordLoginFragment target, View source) {
    super(target, source);

    this.target = target;

    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cbUserAgreement'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    // The image is bound only for its click, so it is held in viewNextStep instead of a fragment
    // field, which lets unbind remove the listener.
    viewNextStep = Utils.findRequiredView(source, R.id.iv_next_step, "method 'onViewClicked'");
    viewNextStep.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etPassword = null;
    target.cbUserAgreement = null;
    target.tvUserAgreement = null;

    viewNextStep.setOnClickListener(null);
    viewNextStep = null;

    super.unbind();
  }
}
