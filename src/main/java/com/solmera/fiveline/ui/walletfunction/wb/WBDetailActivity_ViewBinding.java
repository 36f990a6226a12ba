/*
 * Assigns WBDetailActivity's back button, tab layout, container and pager fields from the inflated
 * view by id, and unbind clears them again. Each lookup fails with an exception naming the field
 * if its id is absent. Calling unbind twice throws, because the first call clears target.
 */
package com.solmera.fiveline.ui.walletfunction.wb;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class WBDetailActivity_ViewBinding implements Unbinder {
  private WBDetailActivity target;

  public WBDetailActivity_ViewBinding(WBDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_detail, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_stl, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WBDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mSmartTabLayout = null;
    target.rlLayout = null;
    target.mViewPager = null;
  }
}
