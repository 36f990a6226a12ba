/*
 * Binds the views of a BaseRefreshFragment layout to its fields and clears them again. The
 * constructor looks up each view by id under the root view and casts it where the field has a
 * specific type. Utils throws at bind time if an id is missing or has the wrong type. unbind()
 * clears the stored target first, so a second call throws IllegalStateException, and then sets all
 * nine bound fields to null.
 */
package com.solmera.fiveline.base.component;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.videoplayer.R;

/**
 * Unlike the activity binding, this one also fills flRefreshHintView and llContent and does not
 * bind a load-end text view.
 */
public class BaseRefreshFragment_ViewBinding implements Unbinder {
  private BaseRefreshFragment target;

  public BaseRefreshFragment_ViewBinding(BaseRefreshFragment target, View view) {
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(view, R.id.can_content_view, "field 'canContentView'", RecyclerView.class);
    // Both ids come from the app's own R class, while the footer state views use the library's R.
    target.flRefreshHintView = Utils.findRequiredViewAsType(view, com.solmera.fiveline.R.id.flRefreshHintView, "field 'flRefreshHintView'", FrameLayout.class);
    target.refresh = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    // Stays a plain View because the field is declared as View, so no cast is made.
    target.llContent = Utils.findRequiredView(view, com.solmera.fiveline.R.id.llContent, "field 'llContent'");
    target.ovHintView = Utils.findRequiredViewAsType(view, R.id.ov_hint_view, "field 'ovHintView'", OtherView.class);
    target.flLoadMoreView = Utils.findRequiredView(view, R.id.load_more_load_view, "field 'flLoadMoreView'");
    target.flLoadMoreErrorView = Utils.findRequiredView(view, com.fentarex.library.R.id.load_more_load_fail_view, "field 'flLoadMoreErrorView'");
    target.flLoadMoreEndView = Utils.findRequiredView(view, com.fentarex.library.R.id.load_more_load_end_view, "field 'flLoadMoreEndView'");
    target.footer = Utils.findRequiredViewAsType(view, R.id.footer, "field 'footer'", CanRecyclerViewHeaderFooter.class);
  }

  @Override
  public void unbind() {
    BaseRefreshFragment target = this.target;
    // Checking and clearing the target before the field writes makes a repeated unbind throw
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.flRefreshHintView = null;
    target.refresh = null;
    target.llContent = null;
    target.ovHintView = null;
    target.flLoadMoreView = null;
    target.flLoadMoreErrorView = null;
    target.flLoadMoreEndView = null;
    target.footer = null;
  }
}
