/*
 * Maps the adapter library's load-more states onto one shared footer layout by returning that
 * layout and a view id for each state, so the layout must contain all three ids.
 */
package com.solmera.fiveline.util.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.solmera.fiveline.R;

/**
 * 列表加载更多的底部视图：加载中、加载失败（点击重试）、没有更多
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_load_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
