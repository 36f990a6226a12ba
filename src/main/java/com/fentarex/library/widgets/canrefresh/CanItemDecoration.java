/*
 * Adds blank space before the first row or after the last row of a RecyclerView, sized by height
 * in vertical lists and by width in horizontal ones. The constructor reads span count, reverse
 * flag and orientation from the layout manager once. The chained setters then set the gap size and
 * whether it goes at the head, the default, or the tail. getItemOffsets decides for each item
 * whether it belongs to that row and puts the gap on the side facing the list edge, flipping sides
 * for reversed layouts.
 */
package com.fentarex.library.widgets.canrefresh;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class CanItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Number of items per row; stays 1 for linear managers and for any manager type the
     * constructor does not recognise.
     */
    private int rowSpan = 1;
    private RecyclerView.LayoutManager layoutManager;
    private boolean isReversed;
    private boolean isVertical;
    private int height;
    private int width;
    private boolean isHeader = true;

    /**
     * The settings are captured here only, so a span count or orientation changed on the manager
     * later is not seen unless initLayoutManager is called again.
     */
    public CanItemDecoration(RecyclerView.LayoutManager manager) {
        this.layoutManager = manager;
        this.initLayoutManager();
    }

    public CanItemDecoration setHeight(int hight) {
        this.height = hight;
        return this;
    }

    public CanItemDecoration setWidth(int width) {
        this.width = width;
        return this;
    }

    public CanItemDecoration setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        boolean needSpace = false;
        if (this.isHeader) {
            // In head mode the first rowSpan adapter positions get the gap, e.g. positions 0 to 2
            // in a three-column grid.
            if (parent.getChildLayoutPosition(view) < this.rowSpan) {
                needSpace = true;
            }
        } else {
            int rowItemCount = 1;
            int itemCount = this.layoutManager.getItemCount();
            if (itemCount > 0 && this.rowSpan > 1) {
                // The size of the last row is the remainder, e.g. 10 items in 3 columns gives 1,
                // so only position 9 gets the gap, while 9 items gives 0, which becomes 3, so
                // positions 6 to 8 do.
                rowItemCount = itemCount % this.rowSpan;
                if (rowItemCount == 0) {
                    rowItemCount = this.rowSpan;
                }
            }

            if (parent.getChildLayoutPosition(view) >= itemCount - rowItemCount) {
                needSpace = true;
            }
        }

        // Only one dimension is ever set: height for vertical lists, width for horizontal ones,
        // and zero for items outside the target row.
        int headerHeight = needSpace && this.isVertical ? this.height : 0;
        int left = needSpace && !this.isVertical ? this.width : 0;
        if (this.isHeader) {
            // A reversed layout puts the first items at the bottom or right, so the head gap moves
            // to those sides.
            if (this.isReversed) {
                outRect.bottom = headerHeight;
                outRect.right = left;
            } else {
                outRect.top = headerHeight;
                outRect.left = left;
            }
        } else if (this.isReversed) {
            outRect.top = headerHeight;
            outRect.left = left;
        } else {
            outRect.bottom = headerHeight;
            outRect.right = left;
        }

    }

    public void initLayoutManager() {
        if (this.layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) this.layoutManager;
            this.rowSpan = manager.getSpanCount();
            this.isReversed = manager.getReverseLayout();
            // 1 is the orientation value RecyclerView's managers use for VERTICAL.
            this.isVertical = manager.getOrientation() == 1;
        } else if (this.layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager1 = (LinearLayoutManager) this.layoutManager;
            this.rowSpan = 1;
            this.isReversed = manager1.getReverseLayout();
            this.isVertical = manager1.getOrientation() == 1;
        } else if (this.layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager2 = (StaggeredGridLayoutManager) this.layoutManager;
            this.rowSpan = manager2.getSpanCount();
            this.isReversed = manager2.getReverseLayout();
            this.isVertical = manager2.getOrientation() == 1;
        }

    }
}
