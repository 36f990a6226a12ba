/*
 * ScrollView subclass that swaps its parent's internal scroller for its own OverScroller through
 * reflection and halves fling velocity. It passes every scroll position change to the listener. It
 * reports a stop only when the scroller is finished, the parent is not dragging, and no finger is
 * down. The stop check runs after each computeScroll and on finger release, so a plain release
 * reports at once while a fling reports when it settles.
 */
package com.solmera.fiveline.ui.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.solmera.fiveline.util.ReflectionHelper;

public class MyScrollView extends ScrollView {

    public interface ScrollChangedListener {
        void onScrolled(int t, int oldt);

        void onScrollStopped(OverScroller scroller);
    }

    private ScrollChangedListener scrollListener;

    private OverScroller scroller;

    public MyScrollView(Context context) {
        super(context);
        setMyScroller(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMyScroller(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMyScroller(context);
    }

    private boolean touching = false;

    /**
     * Reads the parent's private drag flag by reflection. All three conditions must hold, so a
     * stop is never reported mid-drag or while a fling animation is running.
     */
    private void dispatchScrollSettled() {
        boolean isDragged = (boolean) ReflectionHelper.getField(this, "android.widget.ScrollView", "mIsBeingDragged");
        if (scroller.isFinished() && !isDragged && !touching) {
            if (scrollListener != null) {
                scrollListener.onScrollStopped(scroller);
            }
        }
    }

    /**
     * Called from every constructor after super, so the parent's mScroller field points at this
     * scroller. The listener later receives this same instance and can start scrolls on it.
     */
    private void setMyScroller(Context context) {
        scroller = new OverScroller(context);
        ReflectionHelper.setField(this, "android.widget.ScrollView", "mScroller", scroller);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        dispatchScrollSettled();
    }

    @Override
    public void fling(int velocityY) {
        // Halving shortens flings. For example, a velocity of 4000 is passed on as 2000.
        super.fling(velocityY / 2);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(t, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The parent handles the event first, so its drag flag is up to date before the release
        // check below reads it.
        boolean res = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The flag is cleared before the check, otherwise the release itself would block
                // the stop report.
                touching = false;
                dispatchScrollSettled();
                break;
            default:
                break;
        }
        return res;
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollListener = listener;
    }
}
