/*
 * Looks up the container and progress bar by id in the inflated view and assigns them to the
 * fragment, failing at bind time if either is missing or has the wrong type. unbind clears both
 * fields and may run only once.
 */
package com.solmera.fiveline.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class BaseWebFragment_ViewBinding implements Unbinder {
    private BaseWebFragment target;

    public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
        this.target = target;

        target.flWebViewContent = Utils.findRequiredViewAsType(source, R.id.webView, "field 'flWebViewContent'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        BaseWebFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flWebViewContent = null;
        target.progressBar = null;
    }
}
