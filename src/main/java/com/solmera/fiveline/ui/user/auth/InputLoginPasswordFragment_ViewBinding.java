/*
 * Binds the password-input screen's views to an InputLoginPasswordFragment. The constructor looks
 * up the phone-number row, label and input by id and assigns them to the fragment's fields. It
 * then sends clicks on the next-step image to the fragment's onViewClicked through a debouncing
 * listener. unbind reverses this once, clearing the fields and the listener before handing off to
 * the parent binding.
 */
package com.solmera.fiveline.ui.user.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class InputLoginPasswordFragment_ViewBinding extends BaseUserAuthFragment_ViewBinding {
  private InputLoginPasswordFragment target;

  private View viewNextStep;

  public InputLoginPasswordFragment_ViewBinding(final InputLoginPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'llPhoneNumber'", LinearLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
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
    InputLoginPasswordFragment target = this.target;
    // A second unbind finds target already null and throws, so a binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPhoneNumber = null;
    target.tvPhoneNumber = null;
    target.etPhoneNumber = null;

    viewNextStep.setOnClickListener(null);
    viewNextStep = null;

    super.unbind();
  }
}
