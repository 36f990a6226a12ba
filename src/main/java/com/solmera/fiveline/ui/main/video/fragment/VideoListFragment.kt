/*
 * Shows a vertically scrolling video feed that loads pages through VideoListPresenter and gets
 * results back through showInformationList or loadDataFail. Pull-to-refresh (onRefresh) and the
 * footer's load-more (onLoadMore) each change pageIndex and call requestPage. The results are
 * merged into the adapter, and the count is passed to updateLoadState, which sets the footer views
 * and steps pageIndex back after a failure or the end of the list. The flags isRefreshMode,
 * isLoadingMore, loadState and newItemCount are shared between these paths and the refresh
 * animation's getLoadText. Playback pauses when the fragment is hidden and resumes when it is
 * shown again, and EventBus intents update single items.
 */
package com.solmera.fiveline.ui.main.video.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.blankj.utilcode.util.ObjectUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout
import com.fentarex.library.widgets.canrefresh.LoadDataState
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.model.information.InformationInfo
import com.solmera.fiveline.ui.main.MainActivity
import com.solmera.fiveline.ui.main.video.VideoControlProvider
import com.solmera.fiveline.ui.main.video.VideoPlayerViewWrapper
import com.solmera.fiveline.ui.main.video.adapter.VideoAdapter
import com.solmera.fiveline.ui.main.video.view.InformationListView
import com.solmera.fiveline.ui.main.video.presenter.VideoListPresenter
import com.solmera.fiveline.ui.user.homepage.HomePageActivity
import com.solmera.fiveline.util.LoadStateHelper
import com.solmera.fiveline.znet.RequestData
import com.solmera.videoplayer.VideoPlayerManager
import com.solmera.videoplayer.ui.VideoPlayerControlView
import kotlinx.android.synthetic.main.video_list_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Function:视频列表(刷视频)
 */

class VideoListFragment : BaseFragment(), CanRecyclerViewHeaderFooter.OnLoadMoreListener,
    CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, VideoControlProvider,
    InformationListView {

    /**
     * Also set as the adapter's videoId and compared with VideoPlayerManager's current video id in
     * onSupportVisible, so that only a player started from this list is resumed.
     */
    private val tag = "VideoListFragment"

    /**
     * The first page asks for pageSize * 2 = 20 items, and later pages ask for 10.
     */
    private val pageSize = 10
    /**
     * Incremented before each refresh or load-more request and decremented in updateLoadState
     * after a failure or the end of the list, never below 1, so the next request asks for the same
     * page again.
     */
    private var pageIndex = 1

    private var presenter: VideoListPresenter? = null

    private var adapter: VideoAdapter? = null

    /**
     * When true, a response is put at the top of the list; when false, it is added to the end.
     */
    private var isRefreshMode = false
    //最近一次加载的状态
    private var loadState: LoadDataState? = null

    /**
     * 为true时加载结束后显示刷新提示
     */
    private var isLoadingMore = false

    /**
     * Size of the last response, used by getLoadText to build the refresh message.
     */
    private var newItemCount = 0

    private var isResumed = false

    /**
     * Index of the divider item put in after prepended data, or -1 when there is none; reset
     * whenever the list is cleared.
     */
    private var headerPosition = -1

    companion object Factory {
        fun newInstance(): VideoListFragment {

            val args = Bundle()

            val fragment = VideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupRecyclerView() {
        can_content_view.layoutManager = LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false)
        (can_content_view.itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        adapter = VideoAdapter(this@VideoListFragment, null)
        adapter?.bindToRecyclerView(can_content_view)
        adapter?.videoId = tag
        adapter?.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // Items are read back as InformationInfo, including the divider item created in
                // showInformationList.
                val itemInfo = this@VideoListFragment.adapter!!.data[position] as InformationInfo
                when (view.id) {
                    // Tapping the divider scrolls to the top and starts a refresh.
                    R.id.flItemDecoration -> scrollToTopAndRefresh()
                    R.id.tvVideoNick, R.id.ivAvatarUp, R.id.ivAvatarDown -> {
                        // If ClickThrottle.isRapidTapFor returns true for this view id, the tap is
                        // ignored and no second HomePageActivity is started.
                        if (ClickThrottle.isRapidTapFor(view.id)) {
                            return
                        }
                        HomePageActivity.start(_mActivity, itemInfo.uid)
                    }
                }
            }
        }
        val emptyView = DefaultEmptyView(_mActivity)
        emptyView.setRetryListener(object : DefaultEmptyView.OnRetryListener {
            override fun onRetry() {
                pageIndex = 1
                // Retry from the empty view starts again at page 1 through resetPageAndRefresh.
                if (!resetPageAndRefresh()) {
                    requestPage()
                }
            }
        })
        ovEmptyHint.setHolder(emptyView)
        refresh.setOnRefreshListener(this)
        //设置上拉加载和下拉刷新
        refresh.setRefreshEnabled(false)
        // Both gestures start off disabled; updateLoadState turns pull refresh on after the first
        // result. Load-more comes from the footer instead.
        refresh.setLoadMoreEnabled(false)
        footer.attachTo(can_content_view, false)
        footer.setLoadMoreListener(this@VideoListFragment)
        //设置刷新动画监听
        refresh.setOnLoadAnimationListener(object : CanRefreshLayout.OnLoadAnimationListener {
            // Returns null unless isLoadingMore is set, which onRefresh and a load-more failure
            // do. A failed state gives the network message. Otherwise, the first refresh while
            // lazy init is pending uses the welcome-back string and clears the flag, and later
            // refreshes use refresh_data_size. For example, a refresh that returns 8 items shows
            // that string with 8, and one that returns 0 shows refresh_data_empty.
            override fun getLoadText(): String? {
                var toastText: String? = null
                if (isLoadingMore) {
                    if (loadState == LoadDataState.LOAD_MORE_FAIL || loadState == LoadDataState.LOAD_FAIL) {
                        //加载失败
                        toastText = "网络不给力，请稍后再试"
                    } else {
                        if (isLazyInitPending()) {
                            if (newItemCount > 0) {
                                toastText = _mActivity.getString(R.string.welcome_back_refresh_data_size, newItemCount)
                            } else {
                                toastText = _mActivity.getString(R.string.refresh_data_empty)
                            }
                            //设置为已完成
                            setLazyInitPending(false)
                        } else {
                            if (newItemCount > 0) {
                                toastText = _mActivity.getString(R.string.refresh_data_size, newItemCount)
                            } else {
                                toastText = _mActivity.getString(R.string.refresh_data_empty)
                            }
                        }
                    }
                }
                return toastText
            }
        })
    }

    private fun applyStatusBarPadding() {
        // On API 21 and above the root view is padded by the status bar height that MainActivity
        // reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android5.0以上,添加适应状态栏的Padding
            val activity = _mActivity as MainActivity
            llVideoRootView.setPadding(0, activity.getStatusBarHeight(), 0, 0)
        } else {
            //其他版本不添加Padding
            llVideoRootView.setPadding(0, 0, 0, 0)
        }
    }

    private fun requestPage() {
        if (presenter == null) {
            presenter = VideoListPresenter(this)
        }
        // Any player held by the adapter is reset through the shared VideoPlayerManager before new
        // data is requested.
        if (getPlayerWrapper() != null) {
            VideoPlayerManager.getInstance().reset()
        }
        // Posted to the recycler view, so it runs later on the UI thread, after the caller has
        // finished setting its flags.
        can_content_view.post {
            presenter?.loadVideoList(pageIndex, if (pageIndex == 1) pageSize * 2 else pageSize)
        }
    }

    private fun resetPageAndRefresh() : Boolean {
        pageIndex = 1
        refresh.autoRefresh()
        return true
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.video_list_fragment
    }

    /**
     * Page 1 clears the list first. If lazy init is pending, or the list already holds 1000 items
     * or more, the list is replaced with the response and pageIndex goes back to 1. In refresh
     * mode the new items go on top. In other cases they are added at the end. An empty response
     * leaves the data unchanged, but updateLoadState still runs with a count of 0.
     */
    override fun showInformationList(dataList: List<InformationInfo>) {
        refresh.setVisibility(View.VISIBLE)
        ovEmptyHint.showContent()
        if (pageIndex == 1) {
            adapter?.data?.clear()
            headerPosition = -1
        }
        val localCount = adapter?.data?.size ?: 0
        val serviceCount = dataList.size
        if (ObjectUtils.isNotEmpty(dataList)) {
            if (!isLazyInitPending() && localCount < 1000) {
                if (isRefreshMode) {
                    // A divider is added only when the list already has items, so the first page
                    // after a clear gets none.
                    if ((adapter?.data?.size ?: 0) > 0 && serviceCount > 0) {
                        // The old divider is removed at its old index before anything is inserted.
                        if (headerPosition > 0 && headerPosition < (adapter?.data?.size ?: 0)) {
                            adapter?.data?.removeAt(headerPosition)
                        }
                        val generalFooter = InformationInfo()
                        generalFooter.itemType = 161
                        // The divider goes in at 0 and the new items are then inserted in front of
                        // it. Example: with 5 items and 3 new ones, the divider ends at index 3,
                        // which equals serviceCount.
                        adapter?.data?.add(0, generalFooter)
                        headerPosition = serviceCount
                        adapter?.lastPosition = headerPosition
                    }
                    adapter?.data?.addAll(0, dataList)
                    adapter?.notifyDataSetChanged()
                } else {
                    adapter?.data?.addAll(dataList)
                    adapter?.notifyDataSetChanged()
                }
            } else {
                pageIndex = 1
                adapter?.data?.clear()
                headerPosition = -1
                adapter?.data?.addAll(dataList)
                adapter?.notifyDataSetChanged()
            }
        }
        // Marked SUCCESS before updateLoadState, so LoadStateHelper.resolveState starts from a
        // success.
        loadState = LoadDataState.SUCCESS
        updateLoadState(serviceCount)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        ovEmptyHint.showLoading()
        requestPage()
    }

    fun getEmptyType(): EmptyEnum {
        return EmptyEnum.ContentEmpty
    }

    /**
     * Hides all footer views and disables the footer first. LoadStateHelper.resolveState then
     * picks the state from the previous state, count, list size, pageSize and pageIndex. The
     * result stays in loadState, where getLoadText reads it. At the end, pull refresh is turned on
     * and every refresh and load-more animation is finished.
     */
    fun updateLoadState(count: Int) {
        newItemCount = count
        llBottomLoadMore.setVisibility(View.GONE)
        load_more_load_fail_view.setVisibility(View.GONE)
        load_more_load_end_view.setVisibility(View.GONE)
        footer.setLoadEnable(false)
        loadState = LoadStateHelper.resolveState(
            loadState,
            count,
            adapter?.data?.size ?: 0,
            pageSize,
            pageIndex
        )
        when (loadState) {
            LoadDataState.EMPTY -> {
                ovEmptyHint.showEmpty(getEmptyType())
                pageIndex = 1
            }
            LoadDataState.LOAD_MORE -> {
                llBottomLoadMore.setVisibility(View.VISIBLE)
                footer.setLoadEnable(true)
            }
            LoadDataState.LOAD_MORE_FAIL -> {
                // Set so that getLoadText shows the network message for this failure.
                isLoadingMore = true
                if (pageIndex > 1) {
                    pageIndex--
                }
                load_more_load_fail_view.setVisibility(View.VISIBLE)
                // Retry goes through onLoadMore, which increments pageIndex back to the page that
                // failed.
                load_more_load_fail_view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        load_more_load_fail_view.setVisibility(View.GONE)
                        onLoadMore()
                    }
                })
            }
            LoadDataState.LOAD_COMPLETE -> {
                if (pageIndex > 1) {
                    pageIndex--
                }
                load_more_load_end_view.setVisibility(View.VISIBLE)
            }
            LoadDataState.LOAD_FAIL -> {
                ovEmptyHint.showEmpty(EmptyEnum.NetEmpty)
                if (pageIndex > 1) {
                    pageIndex--
                }
            }
        }
        refresh.setLoadMoreEnabled(false)
        refresh.setRefreshEnabled(true)
        refresh.refreshComplete()
        refresh.loadMoreComplete()
        footer.loadMoreComplete()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // This fragment also subscribes to Intent events, so its own onMessageEvent receives this
        // post but matches no branch.
        var intent = Intent("selectHomeTabIndex")
        intent.putExtra("index", 1)
        EventBus.getDefault().post(intent)
        isResumed = true
        var pending = isLazyInitPending()
        // If lazy init is pending and there is data, refresh instead of resuming. Otherwise, clear
        // the flag and resume after 200 ms, but only if the fragment is still visible and the
        // manager's video id is still this tag.
        if (pending && adapter != null && ObjectUtils.isNotEmpty(adapter?.data)) {
            scrollToTopAndRefresh()
        } else {
            setLazyInitPending(false)
            val playerControl = getPlayerWrapper()
            if (playerControl != null) {
                playerControl.postDelayed({
                    if (isResumed && VideoPlayerManager.getInstance().getVideoId() == tag) {
                        getPlayerWrapper()?.resumePlayback()
                    }
                }, 200)
            }
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        isRefreshMode = true
        isLoadingMore = true
        // An empty list starts at page 1, and otherwise the next page is requested and prepended.
        // If the adapter is null, size is null rather than 0, so pageIndex + 1 is used.
        pageIndex = if (adapter?.data?.size == 0) 1 else pageIndex + 1
        requestPage()
    }

    /**
     * 上拉加载更多
     */
    override fun onLoadMore() {
        // isLoadingMore = false keeps getLoadText silent, and isRefreshMode = false makes the
        // results be added at the end. Both are set before the posted request runs.
        pageIndex++
        requestPage()
        llBottomLoadMore.setVisibility(View.VISIBLE)
        isLoadingMore = false
        isRefreshMode = false
    }

    override fun initData() {
        // Creates the adapter, so it must run before attachScrollListener.
        setupRecyclerView()
        applyStatusBarPadding()
        adapter?.attachScrollListener()
        // Turns off splitting of touch events across several children of the list.
        can_content_view.setMotionEventSplittingEnabled(false)
    }

    override fun onBackPressedSupport(): Boolean {
        // Back is consumed when the adapter stops a visible video; otherwise it goes to the base
        // class.
        return if (adapter?.stopVisibleVideo() == true) {
            true
        } else super.onBackPressedSupport()
    }

    override fun getPlayerControlView(): VideoPlayerControlView? {
        return getPlayerWrapper()
    }

    fun scrollToTopAndRefresh() {
        can_content_view.scrollToPosition(0)
        // Set before autoRefresh so that the results are put at the top.
        isRefreshMode = true
        refresh.autoRefresh()
    }

    fun getPlayerWrapper(): VideoPlayerViewWrapper? {
        return adapter?.playerView
    }

    override fun loadDataFail(errorMessage: String?) {
        loadState = LoadDataState.LOAD_FAIL
        // The toast appears only when not refreshing; then updateLoadState resolves from LOAD_FAIL
        // with a count of 0.
        if (!isLoadingMore) {
            showToast2(errorMessage)
        }
        updateLoadState(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // For request code 1002, a RequestData extra, if present, is handed to the adapter.
            if (requestCode == 1002 && data != null) {
                val operationContent =
                    data.getSerializableExtra("operationContent") as? RequestData
                operationContent?.let { adapter?.handleRequestData(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while the
        // view is destroyed; each handler uses ?. on the adapter.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the presenter and cancels the adapter's like requests when the view is torn
        // down.
        presenter?.detach()
        adapter?.cancelLikeRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Intent) {
        if (event.action == null) {
            return
        }
        when (event.action) {
            "ACTION_EVENT_BUS_USER_LOGIN" -> {

            }
            "ACTION_EVENT_BUS_USER_LOGOUT" -> {

            }
            "ACTION_EVENT_BUS_CONSULT_OPERATE" -> {
                val informationId = event.getStringExtra("consult_id")
                val operateType = event.getIntExtra("consult_operate", -1)
                // Types 1 and 2 also read the repeatOperation flag, types 3 and 4 always pass
                // false, and any other value is ignored.
                when (operateType) {
                    1, 2 -> {
                        val isCancelOperation = event.getBooleanExtra("repeatOperation", false)
                        adapter?.updateLikeState(informationId, operateType, isCancelOperation) ?: return
                    }
                    3, 4 ->
                        adapter?.updateLikeState(informationId, operateType, false)
                }
            }
            "ACTION_EVENT_BUS_DELETE_COMMENT" -> {
                val informationId = event.getStringExtra("consult_id")
                // Delete passes 5 and send passes 4 to updateCommentCount.
                adapter?.updateCommentCount(informationId, 5) ?: return
            }
            "ACTION_EVENT_BUS_SEND_COMMENT" -> {
                val informationId = event.getStringExtra("consult_id")
                adapter?.updateCommentCount(informationId, 4) ?: return
            }
            "action_event_bus_video_valid_read" -> {
                val informationId = event.getStringExtra("consult_id")
                adapter?.markValidRead(informationId) ?: return
            }
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Clearing this makes a pending delayed resume from onSupportVisible skip playback.
        isResumed = false
        getPlayerWrapper()?.pausePlayback()
    }
}
