/*
 * Binds the fragment's view fields by id from the inflated layout and clears them again later. The
 * constructor looks up each view and fails if one is missing. unbind sets the same fields to null
 * so the fragment no longer holds the views, and it can run only once for each binding.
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

public class WBDetailFragment_ViewBinding implements Unbinder {
    private WBDetailFragment target;

    public WBDetailFragment_ViewBinding(WBDetailFragment target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field name if the id is absent or the view
        // has the wrong type.
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerView.class);
        target.stickyHeadContainer = Utils.findRequiredViewAsType(source, R.id.sticky_header_container, "field 'stickyHeadContainer'", StickyHeadContainer.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.ovHintView = Utils.findRequiredViewAsType(source, R.id.ov_hint_view, "field 'ovHintView'", OtherView.class);
        target.flLoadMoreView = Utils.findRequiredView(source, R.id.fl_load_more_view, "field 'flLoadMoreView'");
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", CanRecyclerViewHeaderFooter.class);
        // This id comes from the library's resources, not the app's, matching the id on the
        // field's annotation.
        target.flLoadMoreEndView = Utils.findRequiredView(source, com.fentarex.library.R.id.load_more_load_end_view, "field 'flLoadMoreEndView'");
    }

    @Override
    public void unbind() {
        WBDetailFragment target = this.target;
        // A second unbind throws, because the first one has already cleared target.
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
