/*
 * Shows a list of strings as a horizontal row of text views and reports taps through an optional
 * OnTagClickListener. setTags rebuilds the row on every call, and the listener can be set before
 * or after it.
 */
package com.fentarex.library.widgets.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tags, each shown as a text; tapping one reports it to the OnTagClickListener.
 */
public class VideoTagViewGroup extends LinearLayout {

    private OnTagClickListener onTagClickListener;

    public VideoTagViewGroup(Context context) {
        this(context, null);
    }

    public VideoTagViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTags(final List<String> tags) {
        // Clears the previous tags so that repeated calls replace the row instead of appending to
        // it.
        removeAllViews();
        // 6 dp in pixels, used as left and right padding; for example, 12 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView tagView = new TextView(getContext());
            tagView.setText(tags.get(i));
            tagView.setPadding(padding, 0, padding, 0);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field and the passed list are both read at tap time, so a
                    // listener set later is used and later changes to the list show in the
                    // reported tag.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position, tags.get(position));
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }
}
