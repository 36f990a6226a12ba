/*
 * Looks up the recommend screen's views inside the given root view and assigns them to the
 * fragment's fields, wiring two of them to the fragment's shared click handler. The constructor
 * does every lookup at once, so the fragment's fields are ready as soon as it returns. unbind then
 * nulls every field and detaches both click listeners, and it may run only once. The two clickable
 * views are also kept in this object's own fields because unbind needs them after the fragment's
 * references are cleared.
 */
package com.solmera.fiveline.ui.main.home.recommend;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.fiveline.widgets.HideView;
import com.solmera.videoplayer.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private RecommendFragment target;

  /**
   * Same view as target.clHomeWallet, kept here so its listener can be removed in unbind.
   */
  private View homeWalletView;

  /**
   * Same view as target.tvWalletLoginStyle, kept for the same reason as homeWalletView.
   */
  private View loginStyleView;

  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    // Each required lookup throws if the id is absent from source or the view has the wrong type,
    // so a layout missing any of these views fails here rather than later in the fragment.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.ovHintView = Utils.findRequiredViewAsType(source, R.id.ov_hint_view, "field 'ovHintView'", OtherView.class);
    target.flLoadMoreView = Utils.findRequiredView(source, R.id.fl_load_more_view, "field 'flLoadMoreView'");
    // These two ids come from the widget library's resources, while the unqualified R here is the
    // video player module's.
    target.flLoadMoreErrorView = Utils.findRequiredView(source, com.fentarex.library.R.id.load_more_load_fail_view, "field 'flLoadMoreErrorView'");
    target.flLoadMoreEndView = Utils.findRequiredView(source, com.fentarex.library.R.id.load_more_load_end_view, "field 'flLoadMoreEndView'");
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", CanRecyclerViewHeaderFooter.class);
    // The wallet views use the fiveline module's resource ids, written out in full because R names
    // a different module.
    target.ivWalletCoin = Utils.findRequiredViewAsType(source, com.solmera.fiveline.R.id.ivWalletCoin, "field 'ivWalletCoin'", LottieAnimationView.class);
    target.tvWalletNoLoginHint = Utils.findRequiredViewAsType(source, com.solmera.fiveline.R.id.tvWalletNoLoginHint, "field 'tvWalletNoLoginHint'", TextView.class);
    target.tvWalletLoginHint = Utils.findRequiredViewAsType(source, com.solmera.fiveline.R.id.tvWalletLoginHint, "field 'tvWalletLoginHint'", TextView.class);
    target.tvWalletMyCount = Utils.findRequiredViewAsType(source, com.solmera.fiveline.R.id.tvWalletMyCount, "field 'tvWalletMyCount'", TextView.class);
    target.llLoginHint = Utils.findRequiredViewAsType(source, com.solmera.fiveline.R.id.llLoginHint, "field 'llLoginHint'", LinearLayout.class);
    target.tvWalletAddCoinCount = Utils.findRequiredViewAsType(source, com.solmera.fiveline.R.id.tvWalletAddCoinCount, "field 'tvWalletAddCoinCount'", TextView.class);
    target.flAddWbCount = Utils.findRequiredViewAsType(source, com.solmera.fiveline.R.id.flAddWbCount, "field 'flAddWbCount'", FrameLayout.class);
    // The description names both the field and the method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, com.solmera.fiveline.R.id.clHomeWallet, "field 'clHomeWallet' and method 'onViewClicked'");
    target.clHomeWallet = Utils.castView(view, com.solmera.fiveline.R.id.clHomeWallet, "field 'clHomeWallet'", ConstraintLayout.class);
    homeWalletView = view;
    // Clicks that arrive while the debouncer is still disabled after an earlier click are dropped,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same handler with the clicked view, so the fragment must tell
        // them apart by that view, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.hvHide = Utils.findRequiredViewAsType(source, com.solmera.fiveline.R.id.hvHide, "field 'hvHide'", HideView.class);
    view = Utils.findRequiredView(source, com.solmera.fiveline.R.id.tvWalletLoginStyle, "field 'tvWalletLoginStyle' and method 'onViewClicked'");
    target.tvWalletLoginStyle = Utils.castView(view, com.solmera.fiveline.R.id.tvWalletLoginStyle, "field 'tvWalletLoginStyle'", TextView.class);
    loginStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind fails fast here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this binding no longer holds the fragment.
    this.target = null;

    target.canContentView = null;
    target.refresh = null;
    target.ovHintView = null;
    target.flLoadMoreView = null;
    target.flLoadMoreErrorView = null;
    target.flLoadMoreEndView = null;
    target.footer = null;
    target.ivWalletCoin = null;
    target.tvWalletNoLoginHint = null;
    target.tvWalletLoginHint = null;
    target.tvWalletMyCount = null;
    target.llLoginHint = null;
    target.tvWalletAddCoinCount = null;
    target.flAddWbCount = null;
    target.clHomeWallet = null;
    target.hvHide = null;
    target.tvWalletLoginStyle = null;

    // Removing the listeners stops these views from reaching the fragment through the anonymous
    // listeners.
    homeWalletView.setOnClickListener(null);
    homeWalletView = null;
    loginStyleView.setOnClickListener(null);
    loginStyleView = null;
  }
}
