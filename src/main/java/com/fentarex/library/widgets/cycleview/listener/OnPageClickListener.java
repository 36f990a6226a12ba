package com.fentarex.library.widgets.cycleview.listener;

/**
 * A tap on a banner page; position is the item's index in the page list.
 */
public interface OnPageClickListener {
    void onPageClick(int position);
}
