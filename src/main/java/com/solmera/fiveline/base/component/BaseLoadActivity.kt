/*
 * Base activity for a paged list. The subclass supplies loadData and getRecyclerView, and feeds
 * each page's result back through processLoadDataAdapter. onCreate looks up the empty, loading,
 * fail, end and refresh views by id, then points retry, pull-to-refresh and both load-more
 * callbacks at loadData. It shows the loading state and starts the first load. currentPage is the
 * shared state: reload and refresh set it to 1, and processLoadDataAdapter advances it after each
 * result, so page 1 replaces the adapter data and later pages append to it. Any of these views may
 * be absent from the layout, so every use is null-safe.
 */
package com.solmera.fiveline.base.component

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
abstract class BaseLoadActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnLoadMoreListener {

    private var emptyView: OtherView? = null
    private var loadingView: View? = null
    private var loadFailView: View? = null
    private var loadEndView: View? = null
    private var footer: CanRecyclerViewHeaderFooter? = null
    private var refreshLayout: CanRefreshLayout? = null

    /**
     * Page the next loadData call should fetch. It starts at 1 and is advanced only by
     * processLoadDataAdapter.
     */
    var currentPage = 1
    private var emptyState = EmptyEnum.ContentEmpty
    /**
     * Runs the callbacks delayed by runAfterDelay. onDestroy clears anything still pending.
     */
    private val handler = Handler()

    /**
     *
     * @param dataList         使用此框架获取到的数据列表
     * @param adapter          显示数据的adapter
     * @param showEmptyConfig 在第一页无数据时,emptyView根据配置显示,直接设置
     */
    fun <T, K : BaseViewHolder> processLoadDataAdapter(dataList: List<T>?, adapter: BaseQuickAdapter<T, K>?, showEmptyConfig: Boolean = true) {

        if (adapter == null) {
            // No adapter means nothing can be shown, so it only toasts and leaves currentPage
            // unchanged.
            showToast("\u6570\u636e\u9002\u914d\u5668\u4e0d\u53ef\u4ee5\u4e3anull")
            return
        }

        var temp: List<T> = ArrayList()
        // A null list is treated as an empty page, and so is a list whose first element is null.
        // For example, listOf(null, x) yields no rows.
        if (dataList != null && !(dataList.isNotEmpty() && dataList[0] == null)) {
            temp = dataList
        }

        emptyView?.hide()
        // First page: it re-registers the load-more listener and footer view on every call. If the
        // page is empty it shows the current empty state (ContentEmpty) instead of calling
        // setNewData.
        if (currentPage == 1) {
            adapter.setOnLoadMoreListener(this, getRecyclerView())
            adapter.setEnableLoadMore(true)
            adapter.setLoadMoreView(LoadMoreFooterView())
            if (temp.isEmpty()) {
                if (showEmptyConfig) {
                    showCurrentEmptyState()
                }
            } else {
                adapter.setNewData(temp)
            }
            adapter.loadMoreComplete()
        } else {
            // On a later page, an empty result calls loadMoreEnd so the adapter stops asking for
            // more. Otherwise the rows are appended.
            if (temp.isEmpty()) {
                adapter.loadMoreEnd()
            } else {
                adapter.addData(temp)
                adapter.loadMoreComplete()
            }
        }
        // Advanced on every call, empty pages included. After a first page with data, currentPage
        // is 2.
        currentPage++
    }

    /**
     * A delay of 0 runs the callback at once. Any other delay posts it on handler. Either way the
     * empty view is hidden just before the callback runs.
     */
    fun runAfterDelay(delayTime: Long, callback: () -> Unit) {
        if (delayTime == 0L) {
            emptyView?.hide()
            callback.invoke()
        } else {
            handler.postDelayed({
                emptyView?.hide()
                callback.invoke()

            }, delayTime)
        }
    }

    /**
     * 显示加载中布局
     */
    override fun onLoadMore() {
        // Footer load-more callback: fetches currentPage without resetting it, then switches the
        // footer to its loading view.
        loadData()
        loadingView?.visibility = View.VISIBLE
        loadEndView?.visibility = View.GONE
    }

    fun onLoadFinished() {
        // Shows the empty view's loading state. onCreate calls this just before the first
        // loadData.
        emptyView?.showLoading()
    }

    open fun showEmpty(enum: EmptyEnum) {
        applyEmptyState(enum)
    }

    open fun reload() {
        // Restarting at page 1 makes the next processLoadDataAdapter call replace the list. The
        // empty view's retry button calls this.
        currentPage = 1
        loadData()
    }

    private fun applyEmptyState(emptyState: EmptyEnum) {
        emptyView?.showEmpty(emptyState)
    }

    abstract fun loadData()

    abstract fun getRecyclerView(): RecyclerView?

    private fun showCurrentEmptyState() {
        applyEmptyState(this.emptyState)
    }

    open fun loadDataFail(error: String) {
        showToast(error)
    }




    open fun showEmpty() {
        // Footer failure state: shows the fail view and disables footer load-more. Tapping the
        // fail view restores loading, re-enables the footer and calls loadData with currentPage
        // unchanged.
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
        // The adapter's load-more is marked failed only when the list exists and its adapter is a
        // BaseQuickAdapter.
        if (getRecyclerView() != null && getRecyclerView()!!.adapter != null && getRecyclerView()!!.adapter is BaseQuickAdapter<*, *>) {
            val adapter = getRecyclerView()!!.adapter as? BaseQuickAdapter<*, *>
            adapter?.loadMoreFail()
        }
    }

    fun hideEmptyView() {
        emptyView?.hide()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化各种控件
        emptyView = findViewById(com.solmera.fiveline.R.id.default_empty_view)
        loadingView = findViewById(com.solmera.fiveline.R.id.default_loading_view)

        footer = findViewById(com.solmera.fiveline.R.id.view_header_footer)
        loadFailView = findViewById(R.id.load_more_load_fail_view)
        loadEndView = findViewById(R.id.load_more_load_end_view)

        refreshLayout = findViewById(com.solmera.fiveline.R.id.activity_refresh_layout)

        //默认空布局的处理
        val defaultEmptyView = DefaultEmptyView(this)
        defaultEmptyView.setRetryListener { reload() }
        emptyView?.setHolder(defaultEmptyView)
        // The footer is attached only when the subclass already returns a list at this point in
        // onCreate.
        if (getRecyclerView() != null) {
            footer?.attachTo(getRecyclerView()!!, false)
        }


        //刷新动作和加载更多动作的设置

        refreshLayout?.setOnRefreshListener {
            // Pull-to-refresh restarts from page 1, the same as reload.
            currentPage = 1
            loadData()
        }
        footer?.setLoadMoreListener(this)

        //显示空白布局,并加载数据
        onLoadFinished()
        // The first load starts inside onCreate, so loadData runs before any subclass code that
        // follows super.onCreate.
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops callbacks posted by runAfterDelay so none run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onLoadMoreRequested() {
        // Adapter's load-more callback. It fetches currentPage the same way onLoadMore does.
        loadData()
    }

}
