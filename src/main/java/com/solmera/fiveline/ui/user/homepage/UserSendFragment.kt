/*
 * Shows one user's published information feed as a list with inline video playback. Pages are
 * loaded through a presenter, and the shared video player is paused or resumed as the fragment is
 * hidden or shown. initData creates the presenter, reads the user id from a hosting
 * HomePageActivity and builds the list and adapter; this must run before loadData asks the
 * presenter for a page. The video player is a process-wide singleton, so playback is resumed only
 * when the player's current tag matches the tag given to this fragment's adapter.
 */
package com.solmera.fiveline.ui.user.homepage

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.widgets.decoration.DividerItemDecoration
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseLoadFragment
import com.solmera.fiveline.model.BaseMultiItemEntity
import com.solmera.fiveline.model.information.InformationInfo
import com.solmera.fiveline.ui.main.home.recommend.adapter.InformationAdapter
import com.solmera.fiveline.ui.main.video.VideoControlProvider
import com.solmera.fiveline.ui.user.lists.UserListView
import com.solmera.fiveline.ui.user.presenter.UserSendPresenter
import com.solmera.videoplayer.VideoPlayerManager
import com.solmera.videoplayer.ui.VideoPlayerControlView
import kotlinx.android.synthetic.main.fragment_user_send.*

/**
 *
 * 描述  用户发布信息流
 */
class UserSendFragment : BaseLoadFragment(), VideoControlProvider, UserListView {

    private var presenter: UserSendPresenter? = null
    private var adapter: InformationAdapter? = null
    // Set while the fragment is visible. The delayed playback callback checks it, so playback does
    // not start if the fragment was hidden during the 200 ms delay.
    private var resumed = false
    // Holds the host activity's user id, sent with the page number on each list request. It stays
    // empty when the host is not a HomePageActivity.
    private var sourcePage = ""

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_user_send

    override fun initData() {
        presenter = UserSendPresenter(this)
        if (mActivity != null && mActivity is HomePageActivity) {
            this.sourcePage = (mActivity as HomePageActivity).userId
        }
        showEmptyView()
    }

    private fun showEmptyView() {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(mActivity, 2, true, ContextCompat.getColor(context!!, R.color.color_F4F4F4))
        dividerItemDecoration.setOffsets(SizeUtils.dp2px(18f),SizeUtils.dp2px(18f))
        mRecyclerView.addItemDecoration(dividerItemDecoration)
        adapter = InformationAdapter(ArrayList(), this, false, false)
        adapter?.bindToRecyclerView(mRecyclerView)
        // Must equal the string compared against VideoPlayerManager.currentTag in
        // getPlayerControlView and onSupportVisible; otherwise this fragment never finds its own
        // playing view.
        adapter?.videoTag = "UserSendFragment"
        adapter?.sourcePage = "E"
        adapter?.registerScrollListener()
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (ClickThrottle.isRapidTapFor(view.id)) {
                return@OnItemClickListener
            }
            // The as? cast gives null for rows that are not BaseMultiItemEntity, and only
            // InformationInfo rows open a detail page.
            val item : BaseMultiItemEntity? = this@UserSendFragment.adapter?.data?.get(position) as? BaseMultiItemEntity
            if (item is InformationInfo) {
                this@UserSendFragment.adapter?.openDetail(item, false)
            }
        }

        mRecyclerView.adapter = adapter
    }

    override fun loadData() {
        // Releases the shared player before requesting a page, but only when this fragment's
        // adapter owns the current playback.
        if (getPlayerControlView() != null) {
            VideoPlayerManager.getInstance().release()
        }
        presenter?.requestSendList(sourcePage, currentPage)
    }

    override fun getRecyclerView(): RecyclerView {
        return mRecyclerView
    }

    override fun showItems(recommendList: List<BaseMultiItemEntity>) {
        // Passes the page to the base class together with the adapter built in showEmptyView.
        processLoadDataAdapter(recommendList, adapter)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        resumed = true
        EventReporter.reportClickWithItem(mActivity, "U_4", null, "", "", "")

        val player = VideoPlayerManager.getInstance()
        // Resumes only when the last playback belonged to this fragment. Inside the delayed
        // callback the control view is looked up again, because the current item may have changed
        // during the 200 ms.
        if (player.currentTag == "UserSendFragment") {
            val controlView = getPlayerControlView()
            if (controlView != null) {
                controlView.postDelayed({
                    if (resumed) {
                        getPlayerControlView()?.startPlayback()
                    }
                }, 200)
            }
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        resumed = false
        getPlayerControlView()?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.release()
        getPlayerControlView()?.release()
    }

    override fun onBackPressedSupport(): Boolean {
        // Back first pauses a playing video and consumes the press. Only when nothing was playing
        // are the controls hidden and the default back handling run.
        if (adapter?.pauseVideoIfPlaying() == true) {
            return true
        }

        // 关闭弹出框
        getPlayerControlView()?.onControlsHide()

        return super.onBackPressedSupport()
    }

    override fun getPlayerControlView(): VideoPlayerControlView? {
        val player = VideoPlayerManager.getInstance()
        if (player.currentTag.equals("UserSendFragment")) {
            // A null adapter or a null current wrapper makes this return null.
            return adapter?.getCurrentVideoWrapper() as VideoPlayerControlView?
        }
        return null
    }


    companion object
}
