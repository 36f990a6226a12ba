/*
 * Vertical layout that shows text clipped to eight lines, with a toggle view that expands or
 * collapses it. findViews finds the two child views by id, or creates and appends them, and routes
 * the toggle's clicks to onClick. setText resets the view to collapsed and runs updateToggle only
 * after the text view has laid out the new text. onClick flips the state and the line limit.
 */
package com.solmera.fiveline.widgets.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.fiveline.R;

/**
 * 可展开的文字：超过 MAX_COLLAPSED_LINES 行时先收起，点击 expand_collapse（▼ 展开，▲ 收起）切换。
 * 子 View 为 expandable_text（文字）和 expand_collapse（开关），布局里没有时自行创建。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Line limit while collapsed; the toggle appears in that state only if the text needs more
     * lines than this.
     */
    private static final int MAX_COLLAPSED_LINES = 8;

    private TextView textView;
    private TextView toggleView;
    /**
     * True while the line limit applies; every setText sets it back to true.
     */
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private void findViews() {
        // Runs its lookup only once; later calls reuse the views found or created the first time.
        if (textView != null) {
            return;
        }
        textView = findViewById(R.id.expandable_text);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setId(R.id.expandable_text);
            addView(textView);
        }
        toggleView = findViewById(R.id.expand_collapse);
        if (toggleView == null) {
            toggleView = new TextView(getContext());
            toggleView.setId(R.id.expand_collapse);
            addView(toggleView);
        }
        toggleView.setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        findViews();
        collapsed = true;
        textView.setText(text);
        textView.setMaxLines(MAX_COLLAPSED_LINES);
        // Posted so that updateToggle runs after layout; before that getLayout is null and the
        // toggle would be hidden.
        textView.post(new Runnable() {
            @Override
            public void run() {
                updateToggle();
            }
        });
    }

    public CharSequence getText() {
        findViews();
        return textView.getText();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        textView.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        updateToggle();
    }

    private void updateToggle() {
        // With a null layout, overflow is false, so a collapsed view hides the toggle; an expanded
        // view always keeps it visible so the user can collapse again.
        boolean overflow = textView.getLayout() != null && textView.getLineCount() > MAX_COLLAPSED_LINES;
        toggleView.setVisibility(overflow || !collapsed ? VISIBLE : GONE);
        toggleView.setText(collapsed ? "\u25BC" : "\u25B2");
    }
}
