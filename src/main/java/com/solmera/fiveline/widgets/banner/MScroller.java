/*
 * Lets ViewPager page changes jump at once: while the flag is set, each scroll request is passed
 * on with duration zero; otherwise the caller's duration is kept.
 */
package com.solmera.fiveline.widgets.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager 的滚动器：noDuration 为 true 时切换不带动画
 */
public class MScroller extends Scroller {

    /**
     * 与 ViewPager 默认的减速曲线相同
     */
    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Quintic ease-out: t=0.5 gives (-0.5)^5+1 = 0.96875, so most of the distance is
            // covered early in the scroll.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * Read on each startScroll call, so changing it affects only scrolls started afterwards.
     */
    private boolean noDuration;

    public MScroller(Context context) {
        super(context, INTERPOLATOR);
    }

    public void setNoDuration(boolean noDuration) {
        this.noDuration = noDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, noDuration ? 0 : duration);
    }
}
