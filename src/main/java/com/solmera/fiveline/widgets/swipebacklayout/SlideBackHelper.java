/*
 * Moves an activity's content view into a new SlideBackLayout and puts that layout back in the
 * decor view at the same first position, but only when the helper reports an activity below it.
 */
package com.solmera.fiveline.widgets.swipebacklayout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.fiveline.widgets.swipebacklayout.callbak.OnSlideListener;
import com.solmera.fiveline.widgets.swipebacklayout.widget.SlideBackLayout;

/**
 * 给页面加上滑动返回：把 DecorView 里的内容放进 SlideBackLayout
 */
public class SlideBackHelper {

    /**
     * 没有下层页面时不加，返回 null
     */
    public static SlideBackLayout attach(Activity activity, ActivityHelper helper, SlideConfig config, OnSlideListener listener) {
        if (helper == null || helper.getPreActivity(activity) == null) {
            return null;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The first decor child is taken as the content; it has to be removed before it is wrapped
        // because a view can have only one parent.
        View content = decorView.getChildAt(0);
        decorView.removeView(content);
        SlideBackLayout layout = new SlideBackLayout(activity, content, config, listener);
        // Index 0 puts the layout back where the content was, so other decor children stay above
        // it.
        decorView.addView(layout, 0);
        return layout;
    }
}
