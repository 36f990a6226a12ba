/*
 * Wraps an activity's content view in a frame and lets the user drag it to the right to close the
 * activity. onInterceptTouchEvent records each ACTION_DOWN and takes over the gesture once the
 * finger moves right past the touch slop and further than it moves vertically. When the config is
 * edge-only, the press must also start inside the left edge band. onTouchEvent then shifts the
 * content by the horizontal offset. On release or cancel, settle animates the content either fully
 * out, which finishes the activity, or back to zero. The listener gets the slide fraction on every
 * step and onClose or onOpen at the end.
 */
package com.solmera.fiveline.widgets.swipebacklayout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.solmera.fiveline.widgets.swipebacklayout.SlideConfig;
import com.solmera.fiveline.widgets.swipebacklayout.callbak.OnSlideListener;

/**
 * 包住页面内容的滑动返回布局：向右拖动内容，松手时滑过设定比例则关闭页面，否则回到原位
 */
public class SlideBackLayout extends FrameLayout {

    private final Activity activity;
    private final View contentView;
    private final SlideConfig config;
    private final OnSlideListener listener;
    /**
     * Horizontal travel in pixels that a move must exceed before it counts as a swipe; it is
     * scaled for the device.
     */
    private final int touchSlop;
    private boolean locked;
    /**
     * Set once the intercept check accepts a gesture and cleared on release or cancel; while it is
     * true, onTouchEvent moves the content instead of passing events on.
     */
    private boolean dragging;
    /**
     * Position of the last ACTION_DOWN in this layout's coordinates; every offset is measured from
     * it.
     */
    private float downX;
    private float downY;

    public SlideBackLayout(Activity activity, View contentView, SlideConfig config, OnSlideListener listener) {
        super(activity);
        this.activity = activity;
        this.contentView = contentView;
        this.config = config;
        this.listener = listener;
        // Starts from the config's lock flag; lock() can change it at any time, and while it is
        // set no gesture is intercepted.
        this.locked = config.isLock();
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        addView(contentView);
    }

    public void lock(boolean lock) {
        this.locked = lock;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example: with edge-only on, a 1080 px wide layout and an edge percent of 0.1,
                // only a press at x ≤ 108 can start a swipe.
                boolean fromEdge = !config.isEdgeOnly() || downX <= getWidth() * config.getEdgePercent();
                // Requiring dx to beat the vertical travel leaves mostly vertical moves to the
                // children, such as a scrolling list.
                if (fromEdge && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no child handled the ACTION_DOWN, events reach this method directly, so they go
        // through the intercept check here. Returning true for an unlocked ACTION_DOWN keeps the
        // later moves coming to this view.
        if (!dragging && !onInterceptTouchEvent(event)) {
            boolean handled = super.onTouchEvent(event);
            return handled || (!locked && event.getActionMasked() == MotionEvent.ACTION_DOWN);
        }
        // Clamped at zero, so dragging back past the start point never moves the content to the
        // left.
        float offset = Math.max(0, event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                slideTo(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example: with a width of 1000 and a slide-out percent of 0.3, a release beyond
                // 300 px closes the page and anything less springs back.
                settle(offset > getWidth() * config.getSlideOutPercent());
                break;
            default:
                break;
        }
        return true;
    }

    private void slideTo(float offset) {
        contentView.setTranslationX(offset);
        // The width check avoids dividing by zero before layout; the listener gets the offset as a
        // fraction of the width.
        if (listener != null && getWidth() > 0) {
            listener.onSlide(offset / getWidth());
        }
    }

    private void settle(final boolean slideOut) {
        // Animates from wherever the drag left the content, so a release at 400 px of 1000 runs
        // 400→1000 or 400→0 over 200 ms, and each step reports through slideTo.
        ValueAnimator animator = ValueAnimator.ofFloat(contentView.getTranslationX(), slideOut ? getWidth() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (slideOut) {
                    if (listener != null) {
                        listener.onClose(true);
                    }
                    activity.finish();
                    // Passing 0, 0 turns off the usual activity exit animation; the content has
                    // already slid off screen.
                    activity.overridePendingTransition(0, 0);
                } else if (listener != null) {
                    listener.onOpen();
                }
            }
        });
        animator.start();
    }
}
