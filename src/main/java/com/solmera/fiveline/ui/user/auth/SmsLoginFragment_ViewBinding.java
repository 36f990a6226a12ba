/*
 * Connects a SmsLoginFragment's layout to its fields and click handler, then tears that connection
 * down again. The constructor lets the base binding run first. It then looks up twelve views by id
 * into the fragment's fields and gives six controls a debouncing click listener that forwards to
 * onViewClicked, keeping each of those six views in its own field. unbind reverses this: it clears
 * the fragment's fields, detaches and drops the listeners, and only then lets the base binding
 * release its part.
 */
package com.solmera.fiveline.ui.user.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class SmsLoginFragment_ViewBinding extends BaseUserAuthFragment_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind nulls it, which is how a second unbind is
   * detected.
   */
  private SmsLoginFragment target;

  /**
   * The six click-target views are kept only so unbind can remove their listeners.
   */
  private View ivEditTextCloseView;

  private View nextStepView;

  private View nextStepPasswordView;

  private View passwordLoginView;

  private View smsLoginView;

  private View forgotPasswordView;

  public SmsLoginFragment_ViewBinding(final SmsLoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id or the view has the wrong type;
    // the quoted text names the field or method in that error message.
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.tvNoRegister = Utils.findRequiredViewAsType(source, R.id.tv_no_register, "field 'tvNoRegister'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_edit_text_close, "field 'ivEditTextClose' and method 'onViewClicked'");
    target.ivEditTextClose = Utils.castView(view, R.id.iv_edit_text_close, "field 'ivEditTextClose'", ImageView.class);
    ivEditTextCloseView = view;
    // DebouncingOnClickListener drops repeat clicks until its reset runs on the main thread;
    // ClickThrottle in onViewClicked filters again per id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cbUserAgreement'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    // Bound as a plain View, since only its alpha and translation are animated.
    target.mLayoutUser = Utils.findRequiredView(source, R.id.mLayoutUser, "field 'mLayoutUser'");
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.mLayoutBottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.llSms = Utils.findRequiredViewAsType(source, R.id.ll_sms, "field 'llSms'", LinearLayout.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.etPhoneNumberPassword = Utils.findRequiredViewAsType(source, R.id.et_phone_number_password, "field 'etPhoneNumberPassword'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_next_step, "method 'onViewClicked'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_step_password, "method 'onViewClicked'");
    nextStepPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "method 'onViewClicked'");
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'onViewClicked'");
    smsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onViewClicked'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SmsLoginFragment target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginType = null;
    target.tvNoRegister = null;
    target.etPhoneNumber = null;
    target.ivEditTextClose = null;
    target.cbUserAgreement = null;
    target.tvUserAgreement = null;
    target.mLayoutUser = null;
    target.mLayoutBottom = null;
    target.llSms = null;
    target.llPassword = null;
    target.etPhoneNumberPassword = null;
    target.etPassword = null;

    // Detaching the listeners stops clicks from reaching a fragment whose fields are already null.
    ivEditTextCloseView.setOnClickListener(null);
    ivEditTextCloseView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    nextStepPasswordView.setOnClickListener(null);
    nextStepPasswordView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
    smsLoginView.setOnClickListener(null);
    smsLoginView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;

    // Base bindings are released last, mirroring the constructor, where they were set up first.
    super.unbind();
  }
}
