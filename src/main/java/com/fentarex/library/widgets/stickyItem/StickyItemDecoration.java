/*
 * Keeps a header container showing the nearest item of one view type at or above the first visible
 * row, and hides it when there is none. On each draw, onDraw walks the adapter back from the first
 * visible position to find that item. It asks the container to rebind only when the found position
 * differs from currentPosition. It then sets the container's translation from the next visible row
 * of that type. The data observer shares currentPosition with onDraw: any data change clears it,
 * so the next draw rebinds even if the position is unchanged.
 */
package com.fentarex.library.widgets.stickyItem;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pins the last item of stickyType above the first visible row in the StickyHeadContainer; the
 * next such item pushes the container up as it reaches the top.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer container;
    private final int stickyType;
    /**
     * Adapter position the container was last bound to; NO_POSITION makes the next draw call
     * onDataChange.
     */
    private int currentPosition = RecyclerView.NO_POSITION;
    private RecyclerView.Adapter observedAdapter;
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            currentPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            currentPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            currentPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            currentPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            currentPosition = RecyclerView.NO_POSITION;
        }
    };

    public StickyItemDecoration(StickyHeadContainer container, int stickyType) {
        this.container = container;
        this.stickyType = stickyType;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // Moves the observer to a newly set adapter and clears the cached position, since
        // positions from the old adapter mean nothing for the new one.
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
            currentPosition = RecyclerView.NO_POSITION;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int sticky = RecyclerView.NO_POSITION;
        // The first visible row may itself be the match; when first is NO_POSITION (-1) the loop
        // does not run and the container is hidden.
        for (int i = first; i >= 0; i--) {
            if (adapter.getItemViewType(i) == stickyType) {
                sticky = i;
                break;
            }
        }
        if (sticky == RecyclerView.NO_POSITION) {
            currentPosition = sticky;
            container.setVisibility(View.INVISIBLE);
            return;
        }
        if (sticky != currentPosition) {
            currentPosition = sticky;
            container.onDataChange(sticky);
        }
        container.setVisibility(View.VISIBLE);
        int offset = 0;
        // Starts at child 1 because child 0 is the row the container covers. Example: with a
        // container 100 px tall, a next sticky child whose top is at 60 gives an offset of -40,
        // which pushes the container up; a top of 150 gives 0.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == stickyType) {
                offset = Math.min(0, child.getTop() - container.getHeight());
                break;
            }
        }
        container.setTranslationY(offset);
    }
}
