/*
 * Binds MainBottomTab's three view fields by id from a source view and clears them again on
 * unbind.
 */
package com.solmera.fiveline.widgets.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class MainBottomTab_ViewBinding implements Unbinder {
  private MainBottomTab target;

  public MainBottomTab_ViewBinding(MainBottomTab target) {
    // With no separate source, the views are looked up inside the tab itself.
    this(target, target);
  }

  public MainBottomTab_ViewBinding(MainBottomTab target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.ivTabIcon = Utils.findRequiredViewAsType(source, R.id.ivTabIcon, "field 'ivTabIcon'", ImageView.class);
    target.ivTabHint = Utils.findRequiredViewAsType(source, R.id.ivTabHint, "field 'ivTabHint'", ImageView.class);
    target.tvTabText = Utils.findRequiredViewAsType(source, R.id.tvTabText, "field 'tvTabText'", TextView.class);
  }

  @Override
  public void unbind() {
    MainBottomTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call throw.
    this.target = null;

    target.ivTabIcon = null;
    target.ivTabHint = null;
    target.tvTabText = null;
  }
}
