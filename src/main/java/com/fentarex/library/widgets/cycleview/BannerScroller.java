/*
 * Scroller whose every startScroll call uses scrollDuration in place of the requested duration, so
 * scroll speed is controlled only through setScrollDuration. The default comes from
 * CrystalCycleView.DEFAULT_SCROLL_DURATION, and a new value applies from the next scroll.
 */
package com.fentarex.library.widgets.cycleview;

import android.content.Context;
import android.widget.Scroller;

public class BannerScroller extends Scroller {

    private int scrollDuration = CrystalCycleView.DEFAULT_SCROLL_DURATION;

    public BannerScroller(Context context) {
        super(context);
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
