package com.fentarex.library.widgets.canrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.fentarex.library.R;

/**
 * Pull-to-refresh layout. Its children are the header (id can_refresh_header, a RefreshIndicator
 * such as ClassicRefreshView) and the content (id can_content_view). Pulling the content down
 * from its top past the header's height and letting go starts a refresh; refreshComplete shows
 * the OnLoadAnimationListener's text in the header, then closes it.
 */
public class CanRefreshLayout extends FrameLayout {

    /**
     * How long the header stays open to show the hint after a refresh, in ms.
     */
    private static final long HINT_DURATION = 1000;

    private View headerView;
    private View contentView;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private final int touchSlop;

    private OnRefreshListener refreshListener;
    private OnLoadAnimationListener loadAnimationListener;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.can_refresh_header);
        contentView = findViewById(R.id.can_content_view);
        if (headerView instanceof RefreshIndicator) {
            ((RefreshIndicator) headerView).setIsHeaderOrFooter(true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A closed header sits just above the content
        if (headerView != null && !refreshing && !dragging && (contentView == null || contentView.getTranslationY() == 0)) {
            headerView.setTranslationY(-headerView.getHeight());
        }
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnLoadAnimationListener(OnLoadAnimationListener loadAnimationListener) {
        this.loadAnimationListener = loadAnimationListener;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Opens the header and refreshes as if the user had pulled.
     */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        moveTo(getHeaderHeight());
        if (headerView instanceof RefreshIndicator) {
            ((RefreshIndicator) headerView).startRefresh();
            ((RefreshIndicator) headerView).playLoadingAnimation();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        String hint = loadAnimationListener == null ? null : loadAnimationListener.getLoadText();
        if (headerView instanceof RefreshIndicator) {
            ((RefreshIndicator) headerView).displayHint(hint);
        }
        if (TextUtils.isEmpty(hint)) {
            moveTo(0);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!refreshing) {
                        moveTo(0);
                    }
                }
            }, HINT_DURATION);
        }
    }

    /**
     * Load-more runs through the list's footer; the layout has nothing open to close.
     */
    public void loadMoreComplete() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward pull while the content is at its top is taken over
                if (refreshEnabled && !refreshing && ev.getY() - downY > touchSlop && !canContentScrollUp()) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int headerHeight = getHeaderHeight();
        // Half the finger's distance, at most twice the header's height
        float offset = Math.max(0, Math.min((ev.getY() - downY) / 2, headerHeight * 2));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(offset);
                if (headerView instanceof RefreshIndicator && headerHeight > 0) {
                    ((RefreshIndicator) headerView).setPullProgress(offset / headerHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    autoRefresh();
                } else {
                    moveTo(0);
                }
                break;
        }
        return true;
    }

    private boolean canContentScrollUp() {
        return contentView != null && contentView.canScrollVertically(-1);
    }

    private int getHeaderHeight() {
        return headerView == null ? 0 : headerView.getHeight();
    }

    /**
     * offset is how far the content is moved down; the header sits right above it.
     */
    private void moveTo(float offset) {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(offset - headerView.getHeight());
            if (offset == 0 && headerView instanceof RefreshIndicator) {
                ((RefreshIndicator) headerView).reset();
            }
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnLoadAnimationListener {
        /**
         * Text shown in the header when a refresh ends; null or empty shows none.
         */
        String getLoadText();
    }
}
