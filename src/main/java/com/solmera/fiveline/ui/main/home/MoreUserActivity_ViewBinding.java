/*
 * Binds MoreUserActivity's views: the two bar views are found by id, cast to RelativeLayout for
 * the target's fields, and given debounced click listeners that forward to target.onViewClicked.
 * fl_container is bound as a plain field. unbind clears the fields and listeners and throws if the
 * binding was already cleared, so it must run at most once.
 */
package com.solmera.fiveline.ui.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class MoreUserActivity_ViewBinding implements Unbinder {
  private MoreUserActivity target;

  private View viewRlTop;

  private View viewRlBack;

  public MoreUserActivity_ViewBinding(final MoreUserActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description string names
    // both, so a missing view is reported for each use.
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onViewClicked'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    viewRlTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MoreUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the null check instead of touching
    // the views a second time.
    this.target = null;

    target.rlTop = null;
    target.rlBack = null;
    target.flContainer = null;

    viewRlTop.setOnClickListener(null);
    viewRlTop = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
