package com.solmera.fiveline.widgets.carouselview;

import android.view.View;

/**
 * 为 CarouselView 的第 position 页提供 View
 */
public interface ViewListener {

    View setViewForPosition(int position);
}
