/*
 * A ViewPager that leaves horizontal drags to any different ViewPager it reaches while checking
 * the touched views, and that jumps to a far page at once instead of animating. Each constructor
 * builds a ViewPageHelper, whose scroller has its no-duration flag switched on only for the length
 * of a multi-page move.
 */
package com.solmera.fiveline.widgets.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ParentViewPager extends ViewPager {

    private ViewPageHelper helper;

    public ParentViewPager(Context context) {
        super(context);
        helper = new ViewPageHelper(this);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new ViewPageHelper(this);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true reports the inner pager as scrollable, so this pager leaves the drag to
        // it.
        if (v != this && v instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always asks for smooth scrolling, so it still goes through the
        // jump check below.
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // 获取自定义的Scroll
        final MScroller scroller = helper.getScroller();

        // 计算所滑动的当前item和滑动item之间的差别
        int itemDiff = Math.abs(getCurrentItem() - item);
        // Example: moving from item 2 to item 5 gives a difference of 3, so the duration is zeroed
        // for this one call and then restored, which keeps later swipes animated.
        if (itemDiff > 1) {//当item之间差别大于1的情况下，就设置MSroller的duration为0时间，让它瞬间切换
            scroller.setNoDuration(true);
            super.setCurrentItem(item, smoothScroll);
            scroller.setNoDuration(false);
        } else {
            scroller.setNoDuration(false);
            super.setCurrentItem(item, smoothScroll);
        }
    }

}
