/*
 * Finds the fragment's RecyclerView and parent FrameLayout by id when constructed and assigns them
 * to its fields; this fails if either view is missing or has the wrong type. unbind sets the
 * fields back to null.
 */
package com.solmera.fiveline.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmera.fiveline.R;

public class CommentFragment_ViewBinding implements Unbinder {
    private CommentFragment target;

    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.mLayoutParent, "field 'mLayoutParent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CommentFragment target = this.target;
        // A second unbind call throws, because the target reference was already cleared by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLayoutParent = null;
    }
}
