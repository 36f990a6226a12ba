/*
 * Connects ChangeDataFragment's annotated fields and click handler to views in the inflated
 * layout. The constructor looks up each id and fails if one is missing. The avatar view is both
 * assigned to a field and wired for clicks, the four text views are only assigned, and the four
 * row views only get click listeners. unbind() undoes all of this, and only once.
 */
package com.solmera.fiveline.ui.user.changedata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class ChangeDataFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already gone.
   */
  private ChangeDataFragment target;

  /**
   * These row views are kept only so that unbind can detach their click listeners.
   */
  private View ivHeadView;

  private View rlRegionView;

  private View rlNickNameView;

  private View rlGenderView;

  private View rlSignatureView;

  public ChangeDataFragment_ViewBinding(final ChangeDataFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // Every listener forwards to target.onViewClicked, which switches on the view id;
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'onViewClicked'");
    rlNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_signature, "method 'onViewClicked'");
    rlSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onViewClicked'");
    rlGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_region, "method 'onViewClicked'");
    rlRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeDataFragment target = this.target;
    // A second call throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickName = null;
    target.tvSignature = null;
    target.tvGender = null;
    target.tvRegion = null;

    // Removing the listeners stops the views from calling back into a fragment whose views have
    // been released.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    rlNickNameView.setOnClickListener(null);
    rlNickNameView = null;
    rlSignatureView.setOnClickListener(null);
    rlSignatureView = null;
    rlGenderView.setOnClickListener(null);
    rlGenderView = null;
    rlRegionView.setOnClickListener(null);
    rlRegionView = null;
  }
}
