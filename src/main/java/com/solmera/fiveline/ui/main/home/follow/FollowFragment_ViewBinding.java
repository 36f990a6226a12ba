/*
 * Connects FollowFragment's view fields to the inflated layout. The constructor looks up each
 * required id in the source view and assigns it, and ButterKnife's Utils throws if a view is
 * missing or has the wrong type. unbind clears the fragment reference and every field.
 */
package com.solmera.fiveline.ui.main.home.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.fiveline.R;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  /**
   * The fragment's view fields are usable only after this constructor has run.
   */
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(source, com.solmera.videoplayer.R.id.can_content_view, "field 'canContentView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.ovHintView = Utils.findRequiredViewAsType(source, R.id.ovHintView, "field 'ovHintView'", OtherView.class);
    target.flLoadMoreView = Utils.findRequiredView(source, R.id.flLoadMoreView, "field 'flLoadMoreView'");
    target.standbyView = Utils.findRequiredViewAsType(source, R.id.standbyView, "field 'standbyView'", FrameLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", CanRecyclerViewHeaderFooter.class);
    target.flLoadMoreErrorView = Utils.findRequiredView(source, com.fentarex.library.R.id.load_more_load_fail_view, "field 'flLoadMoreErrorView'");
    target.flLoadMoreEndView = Utils.findRequiredView(source, com.fentarex.library.R.id.load_more_load_end_view, "field 'flLoadMoreEndView'");
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.refresh = null;
    target.ovHintView = null;
    target.flLoadMoreView = null;
    target.standbyView = null;
    target.footer = null;
    target.flLoadMoreErrorView = null;
    target.flLoadMoreEndView = null;
  }
}
