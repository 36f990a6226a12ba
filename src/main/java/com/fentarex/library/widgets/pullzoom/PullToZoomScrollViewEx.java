/*
 * Lets the user pull down at the top of a scrolling page to stretch its header. The constructor
 * builds a NestedScrollView holding a vertical LinearLayout whose first child is the header
 * container. The setters place the zoom view at the back of that container, the header view over
 * it and the content below. onInterceptTouchEvent takes over the touch stream once a downward move
 * starts with the scroll at the top. onTouchEvent then resizes the header container from the base
 * height that setHeaderLayoutParams stored, and restores it on release.
 */
package com.fentarex.library.widgets.pullzoom;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Scroll view with a header on top of the content: the zoom view fills the header, the header view
 * lies over it. Pulling down while at the top stretches the header, and the zoom view with it;
 * letting go brings it back.
 */
public class PullToZoomScrollViewEx extends FrameLayout {

    private final NestedScrollView scrollView;
    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View contentView;
    /**
     * Base header height in pixels, set only by setHeaderLayoutParams; while it is 0 or negative
     * (never set, or MATCH_PARENT or WRAP_CONTENT), no zoom starts.
     */
    private int headerHeight;
    private float downY;
    /**
     * Shared by the intercept and touch handlers: true while a pull is resizing the header.
     */
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new NestedScrollView(context);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(rootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setZoomView(View zoomView) {
        if (this.zoomView != null) {
            headerContainer.removeView(this.zoomView);
        }
        this.zoomView = zoomView;
        // Index 0 keeps the zoom view behind any header view, and MATCH_PARENT makes it stretch
        // with the container.
        headerContainer.addView(zoomView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            headerContainer.removeView(this.headerView);
        }
        this.headerView = headerView;
        headerContainer.addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (this.contentView != null) {
            rootContainer.removeView(this.contentView);
        }
        this.contentView = contentView;
        rootContainer.addView(contentView);
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    /**
     * The NestedScrollView that scrolls the header and the content.
     */
    public View getPullRootView() {
        return scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture records where it starts and clears any earlier zoom state.
                downY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Re-judged on every move until it turns true; returning true then takes the
                // stream from the scroll view, and later events go to onTouchEvent.
                zooming = headerHeight > 0 && ev.getY() > downY && scrollView.getScrollY() == 0;
                break;
        }
        return zooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a zoom, the event gets plain FrameLayout handling.
        if (!zooming) {
            return super.onTouchEvent(ev);
        }
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // E.g. a 300 px base and a 200 px pull give a 400 px header; Math.max stops a pull back
        // above the start point from shrinking the header below its base.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The header grows by half the pull
            params.height = headerHeight + (int) Math.max(0, (ev.getY() - downY) / 2);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Release or cancel snaps the header back to its base height and ends the zoom.
            params.height = headerHeight;
            zooming = false;
        }
        // Setting the params again is what makes the layout apply the changed height.
        headerContainer.setLayoutParams(params);
        return true;
    }
}
