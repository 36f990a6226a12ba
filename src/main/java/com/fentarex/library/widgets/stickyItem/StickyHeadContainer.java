package com.fentarex.library.widgets.stickyItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the header that stays pinned over a list. StickyItemDecoration tells it which item it
 * stands for; the DataCallback then fills its views from that item.
 */
public class StickyHeadContainer extends FrameLayout {

    private DataCallback dataCallback;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    void onDataChange(int itemPosition) {
        if (dataCallback != null) {
            dataCallback.onDataChange(itemPosition);
        }
    }

    public interface DataCallback {
        void onDataChange(int itemPosition);
    }
}
