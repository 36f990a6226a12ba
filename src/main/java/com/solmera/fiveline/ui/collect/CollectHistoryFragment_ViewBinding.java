/*
 * Binds the views and click handlers of CollectHistoryFragment in the style of ButterKnife
 * generated bindings. The constructor looks up each required view by id in the source view, casts
 * it, and assigns it to the target's fields. The four clickable views (manage, select-all, delete
 * and back) each get a DebouncingOnClickListener that forwards to onViewClicked. unbind clears
 * those fields and listeners so the fragment's views can be released.
 */
package com.solmera.fiveline.ui.collect;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CollectHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. Its value marks whether the binding is still active.
   */
  private CollectHistoryFragment target;

  /**
   * These references to the clickable views are kept only so unbind can remove their listeners.
   */
  private View viewManagement;

  private View viewCheck;

  private View viewDelete;

  private View viewBack;

  public CollectHistoryFragment_ViewBinding(final CollectHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has the wrong type.
    // The quoted text names the field in that error.
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_collect_history, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_stl, "field 'mViewPager'", ViewPager.class);
    // The view is looked up once, cast into the field and kept for unbind, and its listener is
    // attached to that same view.
    view = Utils.findRequiredView(source, R.id.tv_management, "field 'tvManagement' and method 'onViewClicked'");
    target.tvManagement = Utils.castView(view, R.id.tv_management, "field 'tvManagement'", TextView.class);
    viewManagement = view;
    // The debouncing listener drops a second click that arrives before the first one's reset runs
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'llDelete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_check, "field 'rlCheck' and method 'onViewClicked'");
    target.rlCheck = Utils.castView(view, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back has no field in the fragment. Only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectHistoryFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.tvManagement = null;
    target.llDelete = null;
    target.rlCheck = null;
    target.ivCheck = null;
    target.tvDelete = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment through the
    // final target parameter.
    viewManagement.setOnClickListener(null);
    viewManagement = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
