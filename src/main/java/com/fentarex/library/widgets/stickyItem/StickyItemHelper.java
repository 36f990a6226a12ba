/*
 * Makes rows of one view type take the full width. onAttachedToRecyclerView wraps a grid's
 * existing span lookup, and onViewAttachedToWindow marks each attached holder of that type
 * full-span in staggered layouts. Both read the type from the adapter at the row's position.
 */
package com.fentarex.library.widgets.stickyItem;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * Makes the rows of stickyType span the full width in grid and staggered layouts. Call from the
 * adapter's onAttachedToRecyclerView and onViewAttachedToWindow.
 */
public class StickyItemHelper {

    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int stickyType) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set on the RecyclerView is changed; with no layout
        // manager or another kind, this does nothing.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Rows of the sticky type take every column, for example 3 of 3; other rows
                    // keep whatever the previous lookup gave.
                    return adapter.getItemViewType(position) == stickyType ? gridLayoutManager.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int stickyType) {
        int position = holder.getLayoutPosition();
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // getLayoutPosition is -1 while the holder has no position, so the check keeps
        // getItemViewType from being called with it.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && position >= 0 && adapter.getItemViewType(position) == stickyType) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
