package com.fentarex.library.widgets.layoutManager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the columns of a grid; the outer edges get none.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int columnMargin;
    private final int spanCount;

    public GridItemDecoration(int columnMargin, int spanCount) {
        this.columnMargin = columnMargin;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // Each column gives up the same width in total: e.g. 3 columns and a 6 px gap give 0+4, 2+2, 4+0
        outRect.left = column * columnMargin / spanCount;
        outRect.right = columnMargin - (column + 1) * columnMargin / spanCount;
    }
}
