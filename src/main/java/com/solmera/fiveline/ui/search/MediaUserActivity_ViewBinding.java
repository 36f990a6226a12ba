/*
 * Binds MediaUserActivity's flContainer field to the fl_container view, failing through
 * Utils.findRequiredViewAsType when it is missing or of another type. unbind clears the field and
 * the stored target, and a second call throws IllegalStateException.
 */
package com.solmera.fiveline.ui.search;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class MediaUserActivity_ViewBinding implements Unbinder {
  private MediaUserActivity target;

  public MediaUserActivity_ViewBinding(MediaUserActivity target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MediaUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
