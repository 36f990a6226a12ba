/*
 * Connects a ChangeNickNameFragment to its inflated layout. The constructor looks up four views by
 * id, casts them and stores them in the fragment's fields, then sends clicks on tv_right to
 * onViewClicked through a debouncing click listener. unbind undoes all of this and can run only
 * once.
 */
package com.solmera.fiveline.ui.user.changedata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;
import com.solmera.fiveline.widgets.PasteEditText;

public class ChangeNickNameFragment_ViewBinding implements Unbinder {
  private ChangeNickNameFragment target;

  private View viewTvRight;

  public ChangeNickNameFragment_ViewBinding(final ChangeNickNameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source view, so the layout must
    // hold each of these views with the expected type.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", PasteEditText.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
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
    ChangeNickNameFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickName = null;
    target.ivError = null;
    target.tvError = null;
    target.tvRemainingWords = null;

    // Removing the listener drops the click handler's reference to the fragment.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
