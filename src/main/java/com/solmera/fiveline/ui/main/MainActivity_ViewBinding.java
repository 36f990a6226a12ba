/*
 * Binds MainActivity's views from a source view by id using ButterKnife helpers. Clicks on the
 * five bottom tabs and the red pocket animation go to MainActivity.onViewClicked through debounced
 * listeners. The constructor fills the target's fields and keeps its own reference to each
 * clickable view. unbind must be called once to null those fields and detach the listeners, and a
 * second call throws.
 */
package com.solmera.fiveline.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fentarex.library.widgets.CustomViewPager;
import com.solmera.fiveline.R;
import com.solmera.fiveline.widgets.tab.MainBottomTab;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each view field here is held only so unbind can detach its click listener after the target's
   * fields are cleared.
   */
  private View viewFlMainMine;

  private View viewFlMainHome;

  private View viewFlMainVideo;

  private View viewFlMainWallet;

  private View viewFlMainFound;

  private View viewIvRedPocket;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is absent from
    // the layout, so every listed id must exist.
    view = Utils.findRequiredView(source, R.id.flMainMine, "field 'flMainMine' and method 'onViewClicked'");
    // castView also throws if the found view is not a MainBottomTab.
    target.flMainMine = Utils.castView(view, R.id.flMainMine, "field 'flMainMine'", MainBottomTab.class);
    viewFlMainMine = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so one tap calls onViewClicked once. The clicked view is passed on so onViewClicked
    // can tell the tabs apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flMainHome, "field 'flMainHome' and method 'onViewClicked'");
    target.flMainHome = Utils.castView(view, R.id.flMainHome, "field 'flMainHome'", MainBottomTab.class);
    viewFlMainHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flMainVideo, "field 'flMainVideo' and method 'onViewClicked'");
    target.flMainVideo = Utils.castView(view, R.id.flMainVideo, "field 'flMainVideo'", MainBottomTab.class);
    viewFlMainVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flMainWallet, "field 'flMainWallet' and method 'onViewClicked'");
    target.flMainWallet = Utils.castView(view, R.id.flMainWallet, "field 'flMainWallet'", MainBottomTab.class);
    viewFlMainWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flMainFound, "field 'flMainFound' and method 'onViewClicked'");
    target.flMainFound = Utils.castView(view, R.id.flMainFound, "field 'flMainFound'", MainBottomTab.class);
    viewFlMainFound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pager and the red envelope count views take no clicks, so they get no listener and no
    // saved reference.
    target.vpMainContainer = Utils.findRequiredViewAsType(source, R.id.vpMainContainer, "field 'vpMainContainer'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_red_pocket, "field 'ivRedPocket' and method 'onViewClicked'");
    // The red pocket is a Lottie animation view, cast and wired like the tabs.
    target.ivRedPocket = Utils.castView(view, R.id.iv_red_pocket, "field 'ivRedPocket'", LottieAnimationView.class);
    viewIvRedPocket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRedEnvelopeNumber = Utils.findRequiredViewAsType(source, R.id.ll_red_envelope_number, "field 'llRedEnvelopeNumber'", LinearLayout.class);
    target.tvRedEnvelopeNumber = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope_number, "field 'tvRedEnvelopeNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMainMine = null;
    target.flMainHome = null;
    target.flMainVideo = null;
    target.flMainWallet = null;
    target.flMainFound = null;
    target.vpMainContainer = null;
    target.ivRedPocket = null;
    target.llRedEnvelopeNumber = null;
    target.tvRedEnvelopeNumber = null;

    // Listeners are removed through the saved views because the target's fields were already
    // nulled above.
    viewFlMainMine.setOnClickListener(null);
    viewFlMainMine = null;
    viewFlMainHome.setOnClickListener(null);
    viewFlMainHome = null;
    viewFlMainVideo.setOnClickListener(null);
    viewFlMainVideo = null;
    viewFlMainWallet.setOnClickListener(null);
    viewFlMainWallet = null;
    viewFlMainFound.setOnClickListener(null);
    viewFlMainFound = null;
    viewIvRedPocket.setOnClickListener(null);
    viewIvRedPocket = null;
  }
}
