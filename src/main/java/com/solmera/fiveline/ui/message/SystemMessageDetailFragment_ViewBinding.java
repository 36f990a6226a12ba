/*
 * Ties the fragment's htmlTextView field to the htv_content view and clears the field again on
 * unbind. Binding fails if that view is absent or is not an HtmlTextView.
 */
package com.solmera.fiveline.ui.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.library.widgets.htmlTextView.HtmlTextView;
import com.solmera.fiveline.R;

public class SystemMessageDetailFragment_ViewBinding implements Unbinder {
    private SystemMessageDetailFragment target;

    public SystemMessageDetailFragment_ViewBinding(SystemMessageDetailFragment target, View source) {
        this.target = target;

        target.htmlTextView = Utils.findRequiredViewAsType(source, R.id.htv_content, "field 'htmlTextView'", HtmlTextView.class);
    }

    @Override
    public void unbind() {
        SystemMessageDetailFragment target = this.target;
        // target is nulled below, so a second unbind call throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.htmlTextView = null;
    }
}
