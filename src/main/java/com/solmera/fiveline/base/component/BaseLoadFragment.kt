/*
 * Base fragment for a paged list, with the same flow as the activity version. The subclass
 * supplies loadData and getRecyclerView and passes each result to processLoadDataAdapter, which
 * replaces data on page 1, appends on later pages and advances currentPage. onViewCreated finds
 * the empty, loading, fail, end, end-text and refresh views, wires retry, refresh, empty-click and
 * load-more to the load methods, shows the loading state and starts the first load. Unlike the
 * activity version, it lets callers set the empty state, the end text and the load-more footer
 * view, and exposes an empty-click hook.
 */
package com.solmera.fiveline.base.component

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.fentarex.library.R
import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.fentarex.library.widgets.emptyview.OtherView
import com.solmera.fiveline.util.loadmore.LoadMoreFooterView

/**
 * <p>
 *     该类的作用在于协调5个常用对象,进行了统一的处理和抽象
 * 5个常用对象:
 * 1.空对象 (暂无数据)
 * 2.加载中对象
 * 3.列表  (你们自己创建的RecyclerView)
 * 4.刷新布局 (没有刷新功能可以不用传其实现)
 * 5.加载更多布局 (上拉加载更多可以不实现)
 * 根据实际需求,该类可以不使用部分功能,例如:刷新,或者加载更多
 * </p>
 */
abstract class BaseLoadFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener, CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnLoadMoreListener {

    private var emptyView: OtherView? = null
    private var loadingView: View? = null
    private var loadFailView: View? = null
    private var loadEndView: View? = null
    private var loadEndTextView: TextView? = null
    private var footer: CanRecyclerViewHeaderFooter? = null
    private var refreshLayout: CanRefreshLayout? = null

    /**
     * Page the next loadData call should fetch. It is advanced only by processLoadDataAdapter and
     * reset by resetPage or pull-to-refresh.
     */
    var currentPage = 1
    /**
     * State shown when a first page comes back empty. It defaults to ContentEmpty and is changed
     * through setEmptyState.
     */
    private var emptyState = EmptyEnum.ContentEmpty

    /**
     *
     * @param dataList         使用此框架获取到的数据列表
     * @param adapter          显示数据的adapter
     * @param loadMoreFooter 带有加载更多布局(不传代表默认使用已有样式)
     * @param showEmptyConfig 在第一页无数据时,emptyView显示,默认
     */
    fun <T, K : BaseViewHolder> processLoadDataAdapter(dataList: List<T>?, adapter: BaseQuickAdapter<T, K>?, showEmptyConfig: Boolean = true, loadMoreFooter: LoadMoreView? = null) {
        if (adapter == null) {
            // Without an adapter it only toasts and returns, so currentPage is not advanced.
            showToast2("\u6570\u636e\u9002\u914d\u5668\u4e0d\u53ef\u4ee5\u4e3anull")
            return
        }
        var temp: List<T> = ArrayList()
        // A null list, or one whose first element is null, counts as an empty page. For example,
        // listOf(null) gives no rows.
        if (dataList != null && !(dataList.isNotEmpty() && dataList[0] == null)) {
            temp = dataList
        }

        emptyView?.hide()
        if (currentPage == 1) {
            adapter.setOnLoadMoreListener(this, getRecyclerView())
            adapter.setEnableLoadMore(true)
            // Uses the caller's footer view when one is given, otherwise a new LoadMoreFooterView.
            adapter.setLoadMoreView(loadMoreFooter ?: LoadMoreFooterView())
            // An empty first page shows emptyState through onDataEmptied only when showEmptyConfig
            // is true. The adapter's existing data is not cleared.
            if (temp.isEmpty()) {
                if (showEmptyConfig) {
                    onDataEmptied()
                }
                adapter.loadMoreComplete()
            } else {
                adapter.setNewData(temp)
                if (temp.isEmpty()) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                }
            }
        } else {
            // On later pages, an empty result ends load-more. Otherwise the rows are appended.
            if (temp.isEmpty()) {
                adapter.loadMoreEnd()
            } else {
                adapter.addData(temp)
                if (temp.isEmpty()) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                }
            }
        }
        // Advanced on every call, including empty pages. After page 1 with data it is 2.
        currentPage++
    }

    open fun showEmpty(enum: EmptyEnum) {
        applyEmptyState(enum)
    }

    fun setEmptyState(emptyEnum: EmptyEnum) {
        emptyState = emptyEnum
    }

    fun setLoadEndText(text: String) {
        // Has no effect before onViewCreated, or when the layout has no tv_load_end view.
        loadEndTextView?.text = text
    }


    /**
     * Hook run when the empty view is clicked while its viewType is 2. It does nothing by default.
     */
    open fun onEmptyAction() {

    }

    /**
     * 显示加载中布局
     */
    override fun onLoadMore() {
        // Footer load-more callback: fetches currentPage without resetting it and shows the
        // footer's loading view.
        loadData()
        loadingView?.visibility = View.VISIBLE
        loadEndView?.visibility = View.GONE
    }

    abstract fun loadData()

    abstract fun getRecyclerView(): RecyclerView?


    open fun loadDataFail(error: String) {
        showToast2(error)
    }

    open fun showLoadFailed() {
        // Footer failure state: shows the fail view and disables footer load-more. Tapping it
        // restores loading, re-enables the footer and calls loadData with currentPage unchanged.
        loadingView?.visibility = View.GONE
        loadEndView?.visibility = View.GONE
        loadFailView?.visibility = View.VISIBLE
        footer?.setLoadEnable(false)
        loadFailView?.setOnClickListener {
            loadingView?.visibility = View.VISIBLE
            loadFailView?.visibility = View.GONE
            footer?.setLoadEnable(true)
            loadData()
        }
        // The failure is reported only to a BaseQuickAdapter on an existing list.
        if (getRecyclerView() != null && getRecyclerView()!!.adapter != null && getRecyclerView()!!.adapter is BaseQuickAdapter<*, *>) {
            val adapter = getRecyclerView()!!.adapter as? BaseQuickAdapter<*, *>
            adapter?.loadMoreFail()
        }
    }

    fun hideEmptyView() {
        emptyView?.hide()
    }

    open fun resetPage() {
        // Open so subclasses can reset extra paging state. The empty view's retry uses this, but
        // pull-to-refresh sets currentPage directly.
        currentPage = 1
    }

    fun onDataEmptied() {
        applyEmptyState(emptyState)
    }

    private fun applyEmptyState(emptyState: EmptyEnum) {
        emptyView?.showEmpty(emptyState)
    }

    private fun showEmptyView(){
        // Shows the empty view's loading state, not an empty message.
        emptyView?.showLoading()
    }

    override fun onLoadMoreRequested() {
        // Adapter's load-more callback. It fetches currentPage like onLoadMore.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化各种控件
        emptyView = view.findViewById(com.solmera.fiveline.R.id.default_empty_view)
        loadingView = view.findViewById(com.solmera.fiveline.R.id.default_loading_view)
        footer = view.findViewById(com.solmera.fiveline.R.id.view_header_footer)
        loadFailView = view.findViewById(R.id.load_more_load_fail_view)
        loadEndView = view.findViewById(R.id.load_more_load_end_view)
        refreshLayout = view.findViewById(com.solmera.fiveline.R.id.activity_refresh_layout)
        // May stay null if the layout lacks this view, which makes setLoadEndText a no-op.
        loadEndTextView = view.findViewById(com.solmera.fiveline.R.id.tv_load_end)

        //默认空布局的处理
        val defaultEmptyView = DefaultEmptyView(mActivity)
        // Retry resets to page 1 and loads again, so the result replaces the list.
        defaultEmptyView.setRetryListener {
            resetPage()
            loadData()
        }
        defaultEmptyView.setEmptyClickListener {
            // The empty-click hook fires only for viewType 2. Clicks in other view types are
            // ignored.
            if (emptyView?.viewType == 2) {
                onEmptyAction()
            }
        }
        emptyView?.setHolder(defaultEmptyView)

        // The footer is attached only when the subclass already returns a list here.
        if (getRecyclerView() != null) {
            footer?.attachTo(getRecyclerView()!!, false)
        }
        //刷新动作和加载更多动作的设置
        refreshLayout?.setOnRefreshListener {
            // Refresh restarts from page 1 without calling resetPage, so overrides of resetPage do
            // not run here.
            currentPage = 1
            loadData()
        }
        footer?.setLoadMoreListener(this)
        //显示空白布局,并加载数据
        showEmptyView()
        // The first load starts from onViewCreated after the loading state is shown.
        loadData()
    }
}
