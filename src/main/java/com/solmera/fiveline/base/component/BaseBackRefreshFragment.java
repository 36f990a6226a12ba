/*
 * Abstract base for paged, refreshable list fragments with a back header. ButterKnife binds the
 * refresh layout, the header and footer views, the RecyclerView and the hint view from the
 * subclass layout, which must contain every listed id. Subclasses implement the refresh,
 * load-more, retry and view callbacks and track paging in the fields below.
 */
package com.solmera.fiveline.base.component;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.canrefresh.ClassicRefreshView;
import com.fentarex.library.widgets.canrefresh.LoadDataState;
import com.fentarex.library.widgets.emptyview.DefaultEmptyView;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.mvp.BaseView;

public abstract class BaseBackRefreshFragment<M> extends BaseBackFragment implements
        CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, DefaultEmptyView.OnRetryListener,
        BaseView {
    @BindView(R.id.flLayout)
    protected FrameLayout mLayout;
    @BindView(R.id.can_refresh_header)
    protected ClassicRefreshView mCanRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    protected ClassicRefreshView mCanRefreshFooter;
    /**
     * This id comes from the video player module's R class, not the app's.
     */
    @BindView(com.solmera.videoplayer.R.id.can_content_view)
    protected RecyclerView mCanContentView;
    @BindView(R.id.can_refresh)
    protected CanRefreshLayout mRefresh;
    @BindView(R.id.can_recycler_view_header_footer)
    protected CanRecyclerViewHeaderFooter mFooter;
    @BindView(R.id.flLoadMoreView)
    FrameLayout flLoadMoreView;
    @BindView(R.id.ovHint)
    protected OtherView mOvHintView;

    /**
     * Paging starts at page 0 with 10 items per page, and loadState starts as LOAD_COMPLETE.
     */
    protected int pageNum = 0;//当前页数
    protected int pageSize = 10;//每页数量
    @SuppressWarnings("WeakerAccess")
    protected LoadDataState loadState = LoadDataState.LOAD_COMPLETE;
}
