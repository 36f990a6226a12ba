/*
 * Binds three of ChoicenessActivity's fields after the superclass binding has bound the shared
 * refresh views. unbind clears them in reverse and then lets the superclass clear its own.
 */
package com.solmera.fiveline.ui.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.fentarex.library.widgets.canrefresh.ClassicRefreshView;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseRefreshActivity_ViewBinding;

public class ChoicenessActivity_ViewBinding extends BaseRefreshActivity_ViewBinding {
  private ChoicenessActivity activity;

  public ChoicenessActivity_ViewBinding(ChoicenessActivity target, View source) {
    super(target, source);
    this.activity = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type; the quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.canRefresHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefresHeader'", ClassicRefreshView.class);
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'llRootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChoicenessActivity target = this.activity;
    // The activity reference is nulled on the first unbind, so a second call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.ivBack = null;
    target.canRefresHeader = null;
    target.llRootView = null;

    super.unbind();
  }
}
