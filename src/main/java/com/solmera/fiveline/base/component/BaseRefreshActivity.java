/*
 * Drives a paged list. initToolbar wires the adapter, the empty view, pull-to-refresh and the
 * footer, then calls the subclass's onRetry to request the page held in page. The subclass answers
 * with onDataLoaded or loadDataFail. Both end in updateLoadState, which takes one state from
 * LoadStateHelper, shows the matching footer or empty view, and moves page back when a load brings
 * nothing new. items is a single list shared with the adapter and changed in place.
 */
package com.solmera.fiveline.base.component;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.canrefresh.LoadDataState;
import com.fentarex.library.widgets.emptyview.DefaultEmptyView;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.util.LoadStateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载更多的基类 activity，onRetry 请求当前页
 */
public abstract class BaseRefreshActivity<T> extends BaseActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener, DefaultEmptyView.OnRetryListener, BaseView {

    // 当前列表的页数
    public int page = 1;
    /**
     * The last result; updateLoadState passes it back into LoadStateHelper together with the item
     * counts.
     */
    public LoadDataState loadState;

    private List<T> items;
    private RecyclerView.Adapter adapter;

    public RecyclerView canContentView;
    public CanRefreshLayout refresh;
    public OtherView ovHintView;
    public View flLoadMoreView;
    View flLoadMoreErrorView;
    public View flLoadMoreEndView;
    CanRecyclerViewHeaderFooter footer;
    public TextView tvLoadEnd;

    /**
     * 创建adapter
     */
    public abstract RecyclerView.Adapter createAdapter(List<T> items);

    @Override
    public void initToolbar() {
        // The subclass must have set canContentView, refresh, ovHintView, footer and the footer
        // views before this runs, because all of them are used here or in updateLoadState.
        items = new ArrayList<>();
        adapter = createAdapter(items);
        canContentView.setAdapter(adapter);
        DefaultEmptyView defaultEmptyView = new DefaultEmptyView(this);
        defaultEmptyView.setRetryListener(new DefaultEmptyView.OnRetryListener() {
            @Override
            public void onRetry() {
                page = 1;
                ovHintView.showLoading();
                BaseRefreshActivity.this.onRetry();
            }
        });
        ovHintView.setHolder(defaultEmptyView);
        refresh.setOnRefreshListener(this);
        // Refresh and load-more stay off until the first result; updateLoadState turns refresh
        // back on.
        refresh.setLoadMoreEnabled(false);
        refresh.setRefreshEnabled(false);
        footer.attachTo(canContentView, false);
        footer.setLoadMoreListener(this);
        ovHintView.showLoading();
        onRetry();
    }

    @Override
    public void onRefresh() {
        page = 1;
        onRetry();
    }

    @Override
    public void onLoadMore() {
        // 失败或没有更多时页数会退回
        page++;
        onRetry();
        flLoadMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * 每页请求的条数
     */
    public int getPageSize() {
        return 10;
    }

    /**
     * 设置数据，第一页时清空原有数据
     */
    public void onDataLoaded(List<T> datas) {
        refresh.setVisibility(View.VISIBLE);
        ovHintView.showContent();
        // Only a first-page result replaces the list; later pages append. Null or empty data adds
        // nothing and reports a count of 0.
        if (page == 1) {
            items.clear();
        }
        int size = 0;
        if (ObjectUtils.isNotEmpty(datas)) {
            size = datas.size();
            items.addAll(datas);
        }
        adapter.notifyDataSetChanged();
        // SUCCESS is only the input state for LoadStateHelper, which replaces it in
        // updateLoadState.
        loadState = LoadDataState.SUCCESS;
        updateLoadState(size);
    }

    @Override
    public void loadDataFail(String msg) {
        loadState = LoadDataState.LOAD_FAIL;
        showToast(msg);
        updateLoadState(0);
    }

    /**
     * 根据本次加载的条数更新列表的加载状态
     */
    public void updateLoadState(int dataCount) {
        // Every footer view is hidden and load-more is disabled first, so only the branch for the
        // new state shows anything.
        flLoadMoreView.setVisibility(View.GONE);
        flLoadMoreErrorView.setVisibility(View.GONE);
        flLoadMoreEndView.setVisibility(View.GONE);
        footer.setLoadEnable(false);
        loadState = LoadStateHelper.getLoadState(loadState, dataCount, items.size(), getPageSize(), page);
        switch (loadState) {
            case LOAD_MORE:
                flLoadMoreView.setVisibility(View.VISIBLE);
                footer.setLoadEnable(true);
                break;
            case EMPTY:
                ovHintView.showEmpty(EmptyEnum.ContentEmpty);
                page = 1;
                break;
            case LOAD_COMPLETE:
                // Rolls back the page that brought nothing, for example page 3 returns to 2; page
                // 1 is never reduced to 0.
                if (page > 1) {
                    page--;
                }
                flLoadMoreEndView.setVisibility(View.VISIBLE);
                break;
            case LOAD_MORE_FAIL:
                if (page > 1) {
                    page--;
                }
                flLoadMoreErrorView.setVisibility(View.VISIBLE);
                flLoadMoreErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flLoadMoreErrorView.setVisibility(View.GONE);
                        // onLoadMore raises page again, so after the rollback it asks for the same
                        // failed page: 3 → 2 → 3.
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
        // Stops the refresh and footer spinners in every state.
        refresh.setRefreshEnabled(true);
        refresh.refreshComplete();
        footer.loadMoreComplete();
    }
}
