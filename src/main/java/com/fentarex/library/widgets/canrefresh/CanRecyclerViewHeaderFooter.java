package com.fentarex.library.widgets.canrefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Load-more footer (or header) of a RecyclerView: its children are the load-more state views.
 * Once attached, scrolling the list to its end (its start, for a header) asks the listener for
 * more, one load at a time, while loading is enabled.
 */
public class CanRecyclerViewHeaderFooter extends FrameLayout {

    private boolean loadEnable = true;
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;

    public CanRecyclerViewHeaderFooter(Context context) {
        super(context);
    }

    public CanRecyclerViewHeaderFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(RecyclerView recyclerView, final boolean isHeader) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                boolean atEnd = !recyclerView.canScrollVertically(isHeader ? -1 : 1);
                if (atEnd && (isHeader ? dy < 0 : dy > 0) && loadEnable && !loading && loadMoreListener != null) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The current load ended; the next scroll to the end may load again.
     */
    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * Marks a load as running, so that scrolling asks for no more until stopLoadMore.
     */
    public void startLoadMore() {
        loading = true;
    }

    public void stopLoadMore() {
        loading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
