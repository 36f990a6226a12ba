/*
 * Adds spacing on one edge of either the first row or the last row of a RecyclerView; every other
 * item gets zero offsets. The constructor copies span count, orientation and reverse flag from the
 * layout manager through updateFromLayoutManager, and getItemOffsets combines those copies with
 * includeLast and the vertical or horizontal spacing.
 */
package com.fentarex.library.widgets.canrefresh;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Description:
 * 可设置间距的 ItemDecoration
 */

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * True uses verticalSpacing on top or bottom; false uses horizontalSpacing on left or right.
     */
    private boolean vertical;
    private boolean reverseLayout;
    private int verticalSpacing;
    private int horizontalSpacing;
    private int spanCount = 1;
    /**
     * True spaces the first row, false the last row; getItemOffsets picks the edge.
     */
    private boolean includeLast = true;
    private RecyclerView.LayoutManager layoutManager;

    public SpacingItemDecoration(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        updateFromLayoutManager();
    }

    public SpacingItemDecoration setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        return this;
    }

    public SpacingItemDecoration setIncludeLast(boolean includeLast) {
        this.includeLast = includeLast;
        return this;
    }

    /**
     * 根据布局管理类型同步一些属性
     */
    public void updateFromLayoutManager() {
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first to keep its
        // span count. Other managers leave the previous values, starting as one span, horizontal,
        // not reversed.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
            reverseLayout = gridLayoutManager.getReverseLayout();
            vertical = gridLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            spanCount = 1;
            reverseLayout = linearLayoutManager.getReverseLayout();
            vertical = linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            spanCount = staggeredGridLayoutManager.getSpanCount();
            reverseLayout = staggeredGridLayoutManager.getReverseLayout();
            vertical = staggeredGridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        }

    }

    public SpacingItemDecoration setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildLayoutPosition(view);
        boolean needSpacing = false;
        if (includeLast) {
            // Example with three spans: positions 0 to 2 get spacing, position 3 does not.
            needSpacing = pos < spanCount;
        } else {
            int lastSpanCount = 1;
            int itemCount = layoutManager.getItemCount();
            if (itemCount > 0 && spanCount > 1) {
                // Example: 10 items in 3 spans leaves 1 in the last row, so only position 9 is
                // spaced; 9 items gives 0, treated as a full row, so positions 6 to 8 are.
                lastSpanCount = itemCount % spanCount;
                if (lastSpanCount == 0) {
                    lastSpanCount = spanCount;
                }
            }
            // only the items of the last row get spacing
            needSpacing = pos >= itemCount - lastSpanCount;
        }
        int top = (needSpacing && vertical) ? verticalSpacing : 0;
        int left = (needSpacing && !vertical) ? horizontalSpacing : 0;
        // With includeLast the first row is padded on top or left unless reversed; otherwise the
        // last row is padded on bottom or right unless reversed, where the edges swap.
        if (includeLast ? !reverseLayout : reverseLayout) {
            outRect.top = top;
            outRect.left = left;
        } else {
            outRect.bottom = top;
            outRect.right = left;
        }
    }
}
