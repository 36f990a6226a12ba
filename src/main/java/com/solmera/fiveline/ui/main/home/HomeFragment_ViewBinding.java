/*
 * Binds HomeFragment's views: the constructor finds each required view in the source hierarchy by
 * id, casts it and stores it on the target's fields. It then attaches debounced click listeners to
 * the search and classify icons, and both forward to target.onViewClicked. unbind reverses this by
 * nulling the target's fields and detaching the listeners. It may run only once per binding, since
 * a second call finds the target already cleared and throws.
 */
package com.solmera.fiveline.ui.main.home;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.fiveline.R;
import com.solmera.fiveline.widgets.banner.ParentViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewIvHomeSearch;

  private View viewIvHomeClassify;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tlHomeHF = Utils.findRequiredViewAsType(source, R.id.tlHomeHF, "field 'tlHomeHF'", SmartTabLayout.class);
    // The pager is looked up under the id viewpager, not a name matching the field, so renaming
    // that layout id must be mirrored here.
    target.vpHomePage = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpHomePage'", ParentViewPager.class);
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.mLayoutParent, "field 'mLayoutParent'", CoordinatorLayout.class);
    target.ivTabHint = Utils.findRequiredViewAsType(source, R.id.ivTabHint, "field 'ivTabHint'", ImageView.class);
    target.ovEmptyHint = Utils.findRequiredViewAsType(source, R.id.ov_empty_hint, "field 'ovEmptyHint'", OtherView.class);
    // The clickable views are kept in fields only so unbind can detach their listeners; both icons
    // call the same handler, which must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.ivHomeSearch, "method 'onViewClicked'");
    viewIvHomeSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHomeClassify, "method 'onViewClicked'");
    viewIvHomeClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlHomeHF = null;
    target.vpHomePage = null;
    target.mLayoutParent = null;
    target.ivTabHint = null;
    target.ovEmptyHint = null;

    viewIvHomeSearch.setOnClickListener(null);
    viewIvHomeSearch = null;
    viewIvHomeClassify.setOnClickListener(null);
    viewIvHomeClassify = null;
  }
}
