/*
 * Single-method callback that receives an integer scroll offset.
 */
package com.fentarex.library.widgets.canrefresh;

public interface OnScrollListener {
    void onScroll(int offset);
}
