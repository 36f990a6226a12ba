/*
 * Reports scroll positions and a start/stop state to one listener by watching onScrollChanged. The
 * first position change after idle reports scrolling, and each change posts the delayed check
 * again, so idle is reported only once changes stop for IDLE_DELAY. clear() cancels the pending
 * check and drops the listener.
 */
package com.solmera.fiveline.widgets.scrollview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可监听滚动位置和滚动停止的 NestedScrollView：位置 100ms 内不再变化即视为停止
 */
public class ObservableScrollView extends NestedScrollView {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SCROLLING = 1;
    private static final long IDLE_DELAY = 100;

    private OnScrollListener onScrollListener;
    /**
     * Tracked only while a listener is set; with none, changes are ignored and the state stays as
     * it was.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    private final Runnable idleChecker = new Runnable() {
        @Override
        public void run() {
            // Reset before notifying, so the next scroll change reports scrolling again.
            scrollState = SCROLL_STATE_IDLE;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(ObservableScrollView.this, SCROLL_STATE_IDLE);
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 页面销毁时移除监听和未执行的停止检查
     */
    public void clear() {
        removeCallbacks(idleChecker);
        onScrollListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        // Reports scrolling once per run of changes, not on every change.
        if (scrollState != SCROLL_STATE_SCROLLING) {
            scrollState = SCROLL_STATE_SCROLLING;
            onScrollListener.onScrollStateChanged(this, SCROLL_STATE_SCROLLING);
        }
        // Example: scrollY going from 320 to 300 gives toTop true.
        onScrollListener.onScroll(this, t < oldt, l, t, oldl, oldt);
        // Each change pushes the idle check back; for example, changes at 0, 50 and 90 ms report
        // idle at 190 ms.
        removeCallbacks(idleChecker);
        postDelayed(idleChecker, IDLE_DELAY);
    }
}
