/*
 * Vertical menu of three clarity choices built in code. Tapping an item hides the whole menu and
 * sends that item's clarity number, 1 to 3 in list order, to the listener. The public setters show
 * or hide each item and recolor it for selection, and they return this so calls can chain.
 */
package com.solmera.videoplayer.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.videoplayer.R;

/**
 * 清晰度选择菜单：流畅、标清、高清，只列出有播放地址的清晰度，选中项高亮
 */
public class VideoClarityView extends LinearLayout {

    private final TextView[] items = new TextView[3];
    private OnClarityListener listener;

    public VideoClarityView(Context context) {
        this(context, null);
    }

    public VideoClarityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Label order fixes the numbers sent: index 0 reports 1, index 1 reports 2, and index 2
        // reports 3.
        int[] labels = {R.string.clarity_sd, R.string.clarity_hd, R.string.clarity_uc};
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each click listener keeps its own value instead of the
            // loop counter.
            final int clarity = i + 1;
            items[i] = new TextView(context);
            items[i].setText(labels[i]);
            items[i].setGravity(Gravity.CENTER);
            // The padding is in raw pixels, not density-independent units.
            items[i].setPadding(0, 24, 0, 24);
            items[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu hides itself before notifying, so a listener that shows it again is
                    // not undone.
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onClarityChanged(clarity);
                    }
                }
            });
            addView(items[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public VideoClarityView setSmooth(boolean available, boolean selected) {
        return setItem(0, available, selected);
    }

    public VideoClarityView setStandard(boolean available, boolean selected) {
        return setItem(1, available, selected);
    }

    public VideoClarityView setHigh(boolean available, boolean selected) {
        return setItem(2, available, selected);
    }

    public VideoClarityView setOnClarityListener(OnClarityListener listener) {
        this.listener = listener;
        return this;
    }

    private VideoClarityView setItem(int index, boolean available, boolean selected) {
        // A hidden item is GONE, so the remaining items close up within the centered column.
        items[index].setVisibility(available ? VISIBLE : GONE);
        // An unselected item falls back to white. Selecting one item does not recolor the others,
        // so callers set every item.
        items[index].setTextColor(selected ? Color.rgb(0xFF, 0xC1, 0x07) : Color.WHITE);
        return this;
    }

    public interface OnClarityListener {
        void onClarityChanged(int clarity);
    }
}
