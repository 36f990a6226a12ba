/*
 * Base fragment for a paged list with pull-to-refresh and load-more; subclasses supply
 * createAdapter() and requestData() and report results through setData, addItems or loadDataFail.
 * initData creates the shared item list, the adapter, the empty/retry holder and the listeners.
 * The lazy first load, pull-to-refresh, footer load-more and the retry button each adjust the page
 * counter and then call requestData. On a result, updateLoadState passes the batch size, the list
 * size, the page size and the page to LoadStateHelper. It then switches the footer views, the
 * empty holder and the refresh layout for the returned state. End and failure states move the page
 * back by one, so the next load-more asks for the same page again.
 */
package com.solmera.fiveline.base.component;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.canrefresh.LoadDataState;
import com.fentarex.library.widgets.emptyview.DefaultEmptyView;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.util.LoadStateHelper;
import com.solmera.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载更多的基类 fragment
 */

public abstract class BaseRefreshFragment<T> extends BaseLazyFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, BaseView {

    // 当前列表的页数
    public int page = 1;
    // 本次加载的条数
    private int dataCount = 0;
    //当前列表的加载状态
    public LoadDataState loadState;
    //是否需要显示加载结果提示
    public boolean loadError = false;

    /**
     * Passed to createAdapter in initData; setData and addItems change this list in place and then
     * call notifyDataSetChanged.
     */
    private List<T> items;
    private RecyclerView.Adapter adapter;

    @BindView(R.id.can_content_view)
    public RecyclerView canContentView;
    @BindView(com.solmera.fiveline.R.id.flRefreshHintView)
    public FrameLayout flRefreshHintView;
    @BindView(R.id.refresh)
    public CanRefreshLayout refresh;
    @BindView(com.solmera.fiveline.R.id.llContent)
    public View llContent;
    @BindView(R.id.ov_hint_view)
    public OtherView ovHintView;
    @BindView(R.id.load_more_load_view)
    public View flLoadMoreView;
    @BindView(com.fentarex.library.R.id.load_more_load_fail_view)
    View flLoadMoreErrorView;
    @BindView(com.fentarex.library.R.id.load_more_load_end_view)
    public View flLoadMoreEndView;
    @BindView(R.id.footer)
    CanRecyclerViewHeaderFooter footer;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return com.solmera.fiveline.R.layout.view_refresh;
    }

    @Override
    public void initData() {
        items = new ArrayList<>();
        adapter = createAdapter(items);
        canContentView.setAdapter(adapter);

        DefaultEmptyView defaultEmptyView = new DefaultEmptyView(context);
        defaultEmptyView.setRetryListener(new DefaultEmptyView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry always restarts from the first page, and it skips the request while
                // isRefreshing() reports true (the default returns false).
                page = 1;
                if (!isRefreshing()) {
                    requestData();
                }
            }
        });
        ovHintView.setHolder(defaultEmptyView);
        refresh.setOnRefreshListener(this);
        // Both gestures stay off until the first onLoadState or updateLoadState turns
        // pull-to-refresh on; load-more always goes through the footer.
        refresh.setLoadMoreEnabled(false);
        refresh.setRefreshEnabled(false);
        footer.attachTo(canContentView, false);
        footer.setLoadMoreListener(this);
        refresh.setOnLoadAnimationListener(new CanRefreshLayout.OnLoadAnimationListener() {
            @Override
            public String getLoadText() {
                // The hint is null unless shouldShowErrorHint() and loadError are both true. In
                // that case a failure state forces the network message, a non-empty custom hint
                // wins and clears the lazy-init pending flag, and otherwise the count text is
                // used, e.g. dataCount 8 formats refresh_data_size with 8.
                String refreshText = null;
                if (shouldShowErrorHint() && loadError) {
                    refreshText = getRefreshHint(dataCount);
                    if (loadState == LoadDataState.LOAD_MORE_FAIL || loadState == LoadDataState.LOAD_FAIL) {
                        refreshText = "网络不给力，请稍后再试";
                    } else {
                        if (!TextUtils.isEmpty(refreshText)) {
                            setLazyInitPending(false);
                        } else {
                            if (dataCount > 0) {
                                refreshText = context.getString(com.solmera.fiveline.R.string.refresh_data_size, dataCount);
                            } else {
                                refreshText = context.getString(com.solmera.fiveline.R.string.refresh_data_empty);
                            }
                        }
                    }
                }
                return refreshText;
            }
        });
    }

    /**
     * 自定义刷新提示文字，返回空时显示条数提示
     */
    public String getRefreshHint(int count) {
        // Null or empty makes getLoadText fall back to the item-count text.
        return null;
    }

    public boolean shouldShowErrorHint() {
        // With false, getLoadText returns null and loadDataFail shows a toast instead of the hint
        // text.
        return false;
    }

    /**
     * 创建adapter
     */
    public abstract RecyclerView.Adapter createAdapter(List<T> items);

    public void stopLoadMore() {
        if (footer != null) {
            footer.stopLoadMore();
        }
    }

    public void startLoadMore() {
        if (footer != null) {
            footer.startLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Sets the flag that getLoadText checks, so the hint appears once this refresh completes.
        loadError = true;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; the end and failure branches lower it again.
        page++;
        requestData();
        flLoadMoreView.setVisibility(View.VISIBLE);
    }

    public abstract void requestData();

    @Override
    public void lazyLoad() {
        ovHintView.showLoading();//加载动画
        requestData();
    }

    /**
     * Applies a state chosen by the caller rather than one computed by LoadStateHelper, and it
     * leaves dataCount and loadError unchanged.
     */
    public void onLoadState(LoadDataState loadState) {
        // All three footer views are hidden and footer loading is disabled first, so each branch
        // shows at most one view.
        flLoadMoreView.setVisibility(View.GONE);
        flLoadMoreErrorView.setVisibility(View.GONE);
        flLoadMoreEndView.setVisibility(View.GONE);
        footer.setLoadEnable(false);
        switch (loadState) {
            case LOAD_MORE:
                flLoadMoreView.setVisibility(View.VISIBLE);
                footer.setLoadEnable(true);
                break;
            case EMPTY:
                ovHintView.showEmpty(getEmptyType());
                page = 1;
                break;
            case LOAD_COMPLETE:
                // For example, a load-more of page 3 that hits the end leaves page at 2, and the
                // next onLoadMore requests page 3 again.
                if (page > 1) {
                    page--;
                }
                flLoadMoreEndView.setVisibility(View.VISIBLE);
                break;
            case LOAD_MORE_FAIL: // 加载更多失败不需要置为加载第一页
                if (page > 1) {
                    page--;
                }
                flLoadMoreErrorView.setVisibility(View.VISIBLE);
                // The listener is set again on each failure; a tap hides the error view and calls
                // onLoadMore, which raises the page back.
                flLoadMoreErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flLoadMoreErrorView.setVisibility(View.GONE);
                        onLoadMore();
                    }
                });
                break;
            case LOAD_FAIL:
                ovHintView.showEmpty(EmptyEnum.NetEmpty);
                if (page > 1) {
                    page--;
                }
                break;
        }
        // Every state ends the same way: pull-to-refresh is enabled, the layout's own load-more is
        // disabled, and all loading indicators are stopped.
        refresh.setLoadMoreEnabled(false);
        refresh.setRefreshEnabled(true);
        refresh.loadMoreComplete();
        refresh.refreshComplete();
        footer.loadMoreComplete();
    }

    /**
     * 获取下拉刷新的空白页的加载状态
     */
    public EmptyEnum getEmptyType() {
        return EmptyEnum.ContentEmpty;
    }

    public boolean isRefreshing() {
        return false;
    }

    /**
     * 获取每页请求的条数
     */
    public int getPageSize() {
        // Passed to LoadStateHelper together with the batch size to pick the next state.
        return 10;
    }

    public List<T> getItems() {
        // Creates the list on demand so callers can use it before initData.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * 跳转到顶部，自动刷新
     */
    public void scrollToTopAndRefresh() {
        // Does nothing if the views are not bound.
        if (refresh != null && canContentView != null) {
            canContentView.scrollToPosition(0);
            refresh.autoRefresh();
        }
    }

    public void onDataLoaded(int dataCount) {
        updateLoadState(dataCount,"");
    }

    /**
     * 根据本次加载的条数更新列表的加载状态
     */
    public void updateLoadState(int dataCount, String extraMessage) {
        // Stored for getLoadText, which shows this count in the refresh hint.
        this.dataCount = dataCount;
        flLoadMoreView.setVisibility(View.GONE);
        flLoadMoreErrorView.setVisibility(View.GONE);
        flLoadMoreEndView.setVisibility(View.GONE);
        footer.setLoadEnable(false);
        // The previous loadState is an input, so callers set SUCCESS or LOAD_FAIL before calling
        // this method.
        loadState = LoadStateHelper.getLoadState(loadState, dataCount, items.size(), getPageSize(), page);
        switch (loadState) {
            case LOAD_MORE:
                flLoadMoreView.setVisibility(View.VISIBLE);
                footer.setLoadEnable(true);
                break;
            case EMPTY:
                ovHintView.showEmpty(getEmptyType());
                page = 1;
                break;
            case LOAD_COMPLETE:
                if (page > 1) {
                    page--;
                }
                flLoadMoreEndView.setVisibility(View.VISIBLE);
                break;
            case LOAD_MORE_FAIL: // 加载更多失败不需要置为加载第一页
                // Turns on the hint so getLoadText shows the network message for this failure.
                loadError = true;
                if (page > 1) {
                    page--;
                }
                flLoadMoreErrorView.setVisibility(View.VISIBLE);
                flLoadMoreErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flLoadMoreErrorView.setVisibility(View.GONE);
                        onLoadMore();
                    }
                });
                break;
            case LOAD_FAIL:
                ovHintView.showEmpty(EmptyEnum.NetEmpty);
                if (page > 1) {
                    page--;
                }
                break;
        }
        refresh.setLoadMoreEnabled(false);
        refresh.setRefreshEnabled(true);
        refresh.loadMoreComplete();
        refresh.refreshComplete();
        footer.loadMoreComplete();
    }

    /**
     * 设置数据，第一页时清空原有数据
     */
    public void setData(List<T> datas) {
        refresh.setVisibility(View.VISIBLE);
        ovHintView.showContent();
        if (items == null) {
            items = new ArrayList<>();
        }
        // The first page replaces the list; later pages append to it.
        if (page == 1) {
            items.clear();
        }

        int size = 0;
        // A null or empty batch adds nothing and is reported as size 0.
        if (ObjectUtils.isNotEmpty(datas)) {
            size = datas.size();
            items.addAll(datas);
        }

        adapter.notifyDataSetChanged();
        // Marks the previous state as a success before LoadStateHelper computes the next one.
        loadState = LoadDataState.SUCCESS;
        // The first page keeps the hint flag set by onRefresh and later pages set it.
        loadError = loadError || page > 1;
        onDataLoaded(size);
    }

    /**
     * 添加一部分数据
     */
    public void addItems(int position, List<T> datas) {
        refresh.setVisibility(View.VISIBLE);
        ovHintView.showContent();
        if (items == null) {
            items = new ArrayList<>();
        }
        // On page 1 the list is cleared before the insert, so position must be 0 there; a larger
        // index makes addAll throw IndexOutOfBoundsException.
        if (page == 1) {
            items.clear();
        }
        int size = 0;
        if (ObjectUtils.isNotEmpty(datas)) {
            size = datas.size();
            items.addAll(position, datas); //增加数据
        }
        adapter.notifyDataSetChanged();
        // Unlike setData, this leaves loadError unchanged.
        loadState = LoadDataState.SUCCESS;
        onDataLoaded(size);
    }

    @Override
    public void loadDataFail(String exception) {
        // Set before updating so LoadStateHelper receives the failure as the previous state.
        loadState = LoadDataState.LOAD_FAIL;
        if (shouldShowErrorHint()) {
            updateLoadState(0, exception);
        } else {
            // Without the error hint the message is shown as a toast, and the state is updated
            // with a zero count.
            showToast2(exception);
            onDataLoaded(0);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, the hint view is passed to resetEmptyView.
        resetEmptyView(ovHintView);
    }
}
