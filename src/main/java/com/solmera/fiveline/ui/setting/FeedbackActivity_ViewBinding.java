/*
 * Connects FeedbackActivity to its inflated layout. The constructor looks up each required view,
 * fills the three view fields and routes clicks on the add and submit views to onViewClicked. It
 * keeps those two views so that unbind can detach their listeners. unbind may run only once: a
 * second call throws because activity is already null.
 */
package com.solmera.fiveline.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;
import com.solmera.fiveline.widgets.PasteEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity activity;

  private View addImageView;

  private View submitView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.activity = target;

    View view;
    // Each required lookup fails with the quoted field or method name when the view is missing or
    // has the wrong type.
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", PasteEditText.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.tvRemainingWords = Utils.findRequiredViewAsType(source, R.id.tv_remaining_words, "field 'tvRemainingWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.etFeedback = null;
    target.llImage = null;
    target.tvRemainingWords = null;

    // The two click views are kept only so that their listeners can be cleared here.
    this.addImageView.setOnClickListener(null);
    this.addImageView = null;
    this.submitView.setOnClickListener(null);
    this.submitView = null;
  }
}
