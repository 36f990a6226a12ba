/*
 * Swaps a ViewPager's private scroller for an MScroller through reflection when constructed, and
 * exposes that scroller so callers can switch the animation off.
 */
package com.solmera.fiveline.widgets.banner;

import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;

/**
 * 把 ViewPager 的滚动器换成可关闭动画的 MScroller
 */
public class ViewPageHelper {

    private final MScroller scroller;

    public ViewPageHelper(ViewPager viewPager) {
        scroller = new MScroller(viewPager.getContext());
        try {
            // The field is looked up by name at run time; if that fails, the exception is only
            // printed and the pager keeps its own scroller, so setNoDuration on getScroller() then
            // changes nothing.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MScroller getScroller() {
        return scroller;
    }
}
