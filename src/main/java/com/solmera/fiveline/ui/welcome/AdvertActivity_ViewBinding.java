/*
 * Wires AdvertActivity's views and clicks from an inflated layout and undoes that wiring on
 * unbind. The constructor fills the four view fields, throwing if a required view is missing or
 * has the wrong type. It routes image and skip-hint clicks to onViewClicked. unbind clears the
 * fields and the listeners, and it can run only once.
 */
package com.solmera.fiveline.ui.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class AdvertActivity_ViewBinding implements Unbinder {
  private AdvertActivity target;

  /**
   * Kept so that unbind removes the listener from the same view it was set on.
   */
  private View ivAdBackgroundView;

  private View llWelcomeJumpHintView;

  public AdvertActivity_ViewBinding(final AdvertActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivAdBackground, "field 'ivAdBackground' and method 'onViewClicked'");
    target.ivAdBackground = Utils.castView(view, R.id.ivAdBackground, "field 'ivAdBackground'", ImageView.class);
    ivAdBackgroundView = view;
    // The ButterKnife debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWelcomeJumpHint = Utils.findRequiredViewAsType(source, R.id.tvWelcomeJumpHint, "field 'tvWelcomeJumpHint'", TextView.class);
    target.tvAdvertPrestrain = Utils.findRequiredViewAsType(source, R.id.tvAdvertPrestrain, "field 'tvAdvertPrestrain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llWelcomeJumpHint, "field 'llWelcomeJumpHint' and method 'onViewClicked'");
    target.llWelcomeJumpHint = Utils.castView(view, R.id.llWelcomeJumpHint, "field 'llWelcomeJumpHint'", LinearLayout.class);
    llWelcomeJumpHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvertActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdBackground = null;
    target.tvWelcomeJumpHint = null;
    target.tvAdvertPrestrain = null;
    target.llWelcomeJumpHint = null;

    ivAdBackgroundView.setOnClickListener(null);
    ivAdBackgroundView = null;
    llWelcomeJumpHintView.setOnClickListener(null);
    llWelcomeJumpHintView = null;
  }
}
