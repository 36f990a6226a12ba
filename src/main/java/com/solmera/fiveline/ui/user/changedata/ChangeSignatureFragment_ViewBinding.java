/*
 * Connects a ChangeSignatureFragment to its inflated layout: the constructor finds three views by
 * id, casts and assigns them to the fragment's fields, and sends clicks on tv_right to
 * onViewClicked through a debouncing listener. unbind clears the fields and the listener, and a
 * second call throws.
 */
package com.solmera.fiveline.ui.user.changedata;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;
import com.solmera.fiveline.widgets.PasteEditText;

public class ChangeSignatureFragment_ViewBinding implements Unbinder {
  private ChangeSignatureFragment target;

  private View viewTvRight;

  public ChangeSignatureFragment_ViewBinding(final ChangeSignatureFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the source view, so the layout must contain
    // all three views.
    target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", PasteEditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvRemainingWords = Utils.findRequiredViewAsType(source, R.id.tv_remaining_words, "field 'tvRemainingWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeSignatureFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSignature = null;
    target.tvError = null;
    target.tvRemainingWords = null;

    // Clearing the click listener ends the view's reference to the fragment.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
