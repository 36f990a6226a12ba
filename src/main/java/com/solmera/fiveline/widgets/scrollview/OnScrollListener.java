/*
 * Declares the two callbacks ObservableScrollView fires: a state change when scrolling starts and
 * stops, and one for each position change.
 */
package com.solmera.fiveline.widgets.scrollview;

import android.support.v4.widget.NestedScrollView;

/**
 * ObservableScrollView 的滚动回调：scrollState 0 为停止，1 为滚动中；toTop 为向上滚动（内容向下）
 */
public interface OnScrollListener {

    void onScrollStateChanged(NestedScrollView v, int scrollState);

    void onScroll(NestedScrollView v, boolean toTop, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
