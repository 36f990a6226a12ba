/*
 * Banner that, once setParentView is called, asks that parent not to intercept touches in
 * dispatch, intercept and touch handling, for every action except ACTION_UP. This keeps a
 * scrolling parent from taking over a swipe on the banner; without a parent view all three calls
 * go straight to CrystalCycleView.
 */
package com.fentarex.library.widgets.cycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class CusConvenientBanner<T> extends CrystalCycleView {

    private ViewGroup parentView;

    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Null turns the intercept requests off.
     */
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }
}
