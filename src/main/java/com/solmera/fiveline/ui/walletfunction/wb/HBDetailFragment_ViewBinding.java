/*
 * Connects HBDetailFragment's view fields to the views of its inflated layout, and clears them
 * again. The constructor looks each required view up by id in source, casting it where a type is
 * given, and stores it in the fragment's field. unbind sets those fields, and its own target
 * reference, to null.
 */
package com.solmera.fiveline.ui.walletfunction.wb;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.fentarex.library.widgets.stickyItem.StickyHeadContainer;
import com.solmera.videoplayer.R;

public class HBDetailFragment_ViewBinding implements Unbinder {
  private HBDetailFragment target;

  /**
   * Each lookup fails with an exception naming the field when its id is missing from source, so
   * the layout must hold all seven views. The id of the load-more-end view comes from the
   * library's resources.
   */
  public HBDetailFragment_ViewBinding(HBDetailFragment target, View source) {
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerView.class);
    target.stickyHeadContainer = Utils.findRequiredViewAsType(source, R.id.stickyHeadContainer, "field 'stickyHeadContainer'", StickyHeadContainer.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.ovHintView = Utils.findRequiredViewAsType(source, R.id.ovHintView, "field 'ovHintView'", OtherView.class);
    target.flLoadMoreView = Utils.findRequiredView(source, R.id.flLoadMoreView, "field 'flLoadMoreView'");
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", CanRecyclerViewHeaderFooter.class);
    target.flLoadMoreEndView = Utils.findRequiredView(source, com.fentarex.library.R.id.load_more_load_end_view, "field 'flLoadMoreEndView'");
  }

  @Override
  public void unbind() {
    HBDetailFragment target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.stickyHeadContainer = null;
    target.refresh = null;
    target.ovHintView = null;
    target.flLoadMoreView = null;
    target.footer = null;
    target.flLoadMoreEndView = null;
  }
}
