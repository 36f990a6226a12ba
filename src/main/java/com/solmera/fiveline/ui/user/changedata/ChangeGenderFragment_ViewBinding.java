/*
 * Binds ChangeGenderFragment's radio group and two radio buttons, and sends clicks on tv_right to
 * onViewClicked; tv_right is held only here, not on the fragment.
 */
package com.solmera.fiveline.ui.user.changedata;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class ChangeGenderFragment_ViewBinding implements Unbinder {
  private ChangeGenderFragment target;

  private View tvRightView;

  public ChangeGenderFragment_ViewBinding(final ChangeGenderFragment target, View source) {
    this.target = target;

    View view;
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    // Rapid repeat taps are debounced before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeGenderFragment target = this.target;
    // Calling unbind twice throws; otherwise the fields are cleared and the listener is detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgGender = null;
    target.rbMale = null;
    target.rbFemale = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
