/*
 * Binds the mine screen's toolbar, toolbar title and pull-to-zoom scroll view onto the fragment
 * after the base auth binding has bound its own fields. Unbinding runs in reverse order: these
 * fields are cleared first, then the base unbind runs.
 */
package com.solmera.fiveline.ui.main.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fentarex.library.widgets.pullzoom.PullToZoomScrollViewEx;
import com.solmera.fiveline.R;
import com.solmera.fiveline.ui.user.auth.BaseUserAuthFragment_ViewBinding;

public class MineFragment_ViewBinding extends BaseUserAuthFragment_ViewBinding {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    // The base class binds its fields first, so they are set before these lookups run.
    super(target, source);

    this.target = target;

    target.mLayoutToolbar = Utils.findRequiredView(source, R.id.mLayoutToolbar, "field 'mLayoutToolbar'");
    target.mTextToolbarName = Utils.findRequiredViewAsType(source, R.id.mTextToolbarName, "field 'mTextToolbarName'", TextView.class);
    target.mPullToZoomScrollViewEx = Utils.findRequiredViewAsType(source, R.id.mPullToZoomScrollViewEx, "field 'mPullToZoomScrollViewEx'", PullToZoomScrollViewEx.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutToolbar = null;
    target.mTextToolbarName = null;
    target.mPullToZoomScrollViewEx = null;

    // Called last so the base clears its bindings after this subclass; a second unbind throws
    // above before reaching it.
    super.unbind();
  }
}
