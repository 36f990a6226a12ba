/*
 * Binds GuildActivity's GuideView field from the inflated layout, throwing if it is missing or of
 * another type. It nulls the field on unbind, which throws if called a second time.
 */
package com.solmera.fiveline.ui.welcome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;
import com.solmera.fiveline.widgets.guild.GuideView;

public class GuildActivity_ViewBinding implements Unbinder {
  private GuildActivity target;

  public GuildActivity_ViewBinding(GuildActivity target, View source) {
    this.target = target;

    target.gvContent = Utils.findRequiredViewAsType(source, R.id.gvContent, "field 'gvContent'", GuideView.class);
  }

  @Override
  public void unbind() {
    GuildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvContent = null;
  }
}
