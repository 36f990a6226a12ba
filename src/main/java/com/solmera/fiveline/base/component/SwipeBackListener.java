/*
 * Slide listener for SlideBackHelper; the package-private constructor limits creation to this
 * package, and onSlide only delegates.
 */
package com.solmera.fiveline.base.component;

import com.solmera.fiveline.widgets.swipebacklayout.callbak.OnSlideListenerAdapter;

public final class SwipeBackListener extends OnSlideListenerAdapter {
    SwipeBackListener() {
    }

    @Override
    public void onSlide(float percent) {
        super.onSlide(percent);
    }
}
