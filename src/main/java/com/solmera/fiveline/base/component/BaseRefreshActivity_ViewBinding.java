/*
 * Binds the views of a BaseRefreshActivity layout to its fields and later clears them. The
 * constructor looks up each view by id under the given root and casts it to the field's type, and
 * Butter Knife's Utils throws if an id is missing or has the wrong type. unbind() nulls the stored
 * target before anything else, so a second call throws IllegalStateException. It then sets every
 * bound field back to null, which drops the activity's references to the views.
 */
package com.solmera.fiveline.base.component;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.videoplayer.R;

/**
 * Holds the activity only between construction and unbind(); a null value marks the bindings as
 * already cleared.
 */
public class BaseRefreshActivity_ViewBinding implements Unbinder {
  private BaseRefreshActivity target;

  public BaseRefreshActivity_ViewBinding(BaseRefreshActivity target, View view) {
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(view, R.id.can_content_view, "field 'canContentView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.ovHintView = Utils.findRequiredViewAsType(view, R.id.ov_hint_view, "field 'ovHintView'", OtherView.class);
    target.flLoadMoreView = Utils.findRequiredView(view, R.id.load_more_load_view, "field 'flLoadMoreView'");
    // The load-fail and load-end views take their ids from the library's R class, while the other
    // lookups use the app's R classes.
    target.flLoadMoreErrorView = Utils.findRequiredView(view, com.fentarex.library.R.id.load_more_load_fail_view, "field 'flLoadMoreErrorView'");
    target.flLoadMoreEndView = Utils.findRequiredView(view, com.fentarex.library.R.id.load_more_load_end_view, "field 'flLoadMoreEndView'");
    target.footer = Utils.findRequiredViewAsType(view, R.id.footer, "field 'footer'", CanRecyclerViewHeaderFooter.class);
    target.tvLoadEnd = Utils.findRequiredViewAsType(view, com.solmera.fiveline.R.id.tv_load_end, "field 'tvLoadEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseRefreshActivity target = this.target;
    // Reading and clearing the target before the field writes makes a repeated unbind fail fast
    // instead of writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.refresh = null;
    target.ovHintView = null;
    target.flLoadMoreView = null;
    target.flLoadMoreErrorView = null;
    target.flLoadMoreEndView = null;
    target.footer = null;
    target.tvLoadEnd = null;
  }
}
