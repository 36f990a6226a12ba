/*
 * ButterKnife binding for BaseBackRefreshFragment. The constructor finds each required view in the
 * source view by id and assigns it to the matching fragment field, and unbind sets those same
 * fields back to null. Utils.findRequiredViewAsType throws if an id is missing or the view has
 * another type, so every layout used must supply all eight views.
 */
package com.solmera.fiveline.base.component;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.canrefresh.ClassicRefreshView;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.fiveline.R;

public class BaseBackRefreshFragment_ViewBinding implements Unbinder {
  private BaseBackRefreshFragment target;

  /**
   * Created when ButterKnife.bind is called with the fragment and its root view.
   */
  public BaseBackRefreshFragment_ViewBinding(BaseBackRefreshFragment target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.flLayout, "field 'mLayout'", FrameLayout.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ClassicRefreshView.class);
    target.mCanRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'mCanRefreshFooter'", ClassicRefreshView.class);
    target.mCanContentView = Utils.findRequiredViewAsType(source, com.solmera.videoplayer.R.id.can_content_view, "field 'mCanContentView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.can_refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.can_recycler_view_header_footer, "field 'mFooter'", CanRecyclerViewHeaderFooter.class);
    target.flLoadMoreView = Utils.findRequiredViewAsType(source, R.id.flLoadMoreView, "field 'flLoadMoreView'", FrameLayout.class);
    target.mOvHintView = Utils.findRequiredViewAsType(source, R.id.ovHint, "field 'mOvHintView'", OtherView.class);
  }

  @Override
  public void unbind() {
    BaseBackRefreshFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are; BaseFragment calls
    // unbind once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mCanRefreshHeader = null;
    target.mCanRefreshFooter = null;
    target.mCanContentView = null;
    target.mRefresh = null;
    target.mFooter = null;
    target.flLoadMoreView = null;
    target.mOvHintView = null;
  }
}
