/*
 * Shows one discovery item at a time and lets the user vote on it, mark it, report or share it, or
 * move on to the next one. The item id, flag and timestamp come in through the intent. The
 * presenter loads the item, and its results come back through the FinderBusinessView overrides.
 * onVoted stores the item and renderVote picks a video or article fragment for it, then wires up
 * the mark, vote and next buttons. The next button removes the current fragment, resets the
 * buttons and asks for the following item using the last stored timestamp. The volume keys are
 * forwarded to the video player only while a video fragment is shown.
 */
package com.solmera.fiveline.ui.finderfunciton

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ViewUtil
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.fentarex.library.widgets.likebutton.VoteButtonView
import com.fentarex.library.widgets.statusbar.StatusBarUtil
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseActivity
import com.solmera.fiveline.base.component.BaseSwipeLoadActivity
import com.solmera.fiveline.model.finder.FinderBusinessOperate
import com.solmera.fiveline.model.finder.FinderVoteItem
import com.solmera.fiveline.ui.finderfunciton.presenter.FinderVotePresenter
import com.solmera.fiveline.ui.finderfunciton.view.FinderBusinessView
import com.solmera.fiveline.ui.finderfunciton.view.FinderFlag
import com.solmera.fiveline.ui.main.consult.fragment.ConsultFinderFragment
import com.solmera.fiveline.ui.main.home.ReportActivity
import com.solmera.fiveline.ui.main.video.VideoControlProvider
import com.solmera.fiveline.ui.main.video.fragment.VideoFinderFragment
import com.solmera.fiveline.util.GuidePopupFactory
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.widgets.dialog.MoreOperateDialog
import com.solmera.fiveline.widgets.popup.PopupWindowUtils
import com.solmera.videoplayer.ui.VideoPlayerControlView
import kotlinx.android.synthetic.main.activity_finder_business.*
import me.yokeyword.fragmentation.ISupportFragment
import org.greenrobot.eventbus.EventBus

/**
 * 发现页根视图
 */
class FinderBusinessActivity : BaseSwipeLoadActivity() ,FinderBusinessView{

    /**
     * Created in initToolbar; before that it is null, so the ?. calls in loadData and the click
     * handlers are skipped.
     */
    private var presenter: FinderVotePresenter? = null
    /**
     * Cleared by loadData and set by onVoted. Several methods (onDelete cases 3 and 4, the more
     * dialog callback) use !! on it, so they throw if they run before an item has arrived.
     */
    private var mCurrentVote: FinderVoteItem? = null
    /**
     * The fragment now in mLayoutFragment; the next button removes it before the following item is
     * requested.
     */
    private var currentFragment: Fragment? = null

    /**
     * The "isFlag" extra; it is passed unchanged to every loadNextItem call.
     */
    private var hasFlag: Boolean = false
    private var popupWindow: PopupWindowUtils? = null
    private var moreOperateDialog: MoreOperateDialog? = null


    /**
     * Used only for the first load; later items are requested by timestamp instead.
     */
    private var articleId: String = ""
    /**
     * Starts as the intent extra and is replaced by each loaded item's timestamp, so loadNextItem
     * continues from the item last shown.
     */
    private var timestamp: String = ""

    /**
     * Its pending callbacks, such as the delayed hideEmptyView, are cleared in onDestroy.
     */
    private val handler2 = BaseActivity.WeakHandler(this)

    companion object {
        /**
         * 启动发现业务详情
         */
        fun startDetail(id: String, isFlag: Boolean, timestamp: String) {
            // These keys must match the ones read in initToolbar: "id", "isFlag" and "timestamp".
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putBoolean("isFlag", isFlag)
            bundle.putString("timestamp", timestamp)
            ActivityUtils.startActivity(bundle, FinderBusinessActivity::class.java)
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        applyTransparentStatusBar()
        return R.layout.activity_finder_business
    }

    private fun applyStatusBarPadding() {
        // apply status bar padding
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above the root layout is padded by the status bar height, so content
            // starts below the transparent bar; on older versions the padding is reset to zero.
            getRootLayout()?.let {
                it.setPadding(0, getStatusBarHeight(), 0, 0)
            }
        } else {
            getRootLayout()?.let {
                it.setPadding(0, 0, 0, 0)
            }
        }
    }

    private fun initMoreButton() {
        // more 按钮
        ViewUtil.setViewSize(rightImageView, SizeUtils.dp2px(18f), SizeUtils.dp2px(18f))
        rightImageView.setImageResource(R.drawable.ic_consult_more)
        // Does nothing until an item with an article has been loaded.
        rightLayout.setOnClickListener {
            if (mCurrentVote != null && mCurrentVote!!.article != null) {
                showMoreOperateDialog(mCurrentVote!!.article)
            }
        }
    }

    override fun initToolbar() {
        // orEmpty turns a missing extra into an empty string instead of null.
        articleId = intent.getStringExtra("id").orEmpty()
        hasFlag = intent.getBooleanExtra("isFlag",false)
        timestamp = intent.getStringExtra("timestamp").orEmpty()

        StatusBarUtil.setStatusBarMode(window, true)
        applyStatusBarPadding()
        setBarsVisible(true, false)

        presenter = FinderVotePresenter(this)
        initMoreButton()
        // The dismiss callback also clears the reference, so renderVote will not show the guide
        // again once it has been closed.
        popupWindow =GuidePopupFactory.showFinderBusinessPopup(this) {
            popupWindow?.dismiss()
            popupWindow = null
        }
    }

    override fun loadData() {
        // Until onVoted supplies the new item, the handlers that check mCurrentVote see no item.
        mCurrentVote = null
        presenter?.loadItem(articleId, timestamp)
    }

    override fun onVoted(data: FinderVoteItem) {
        mCurrentVote = data
        timestamp = data.timestamp

        renderVote()
    }

    override fun getRecyclerView(): RecyclerView? {
        // Always null, because getNullRecycler is typed Nothing?.
        return getNullRecycler()
    }

    override fun onRefresh() {
        // 延时2秒后执行
        if (mLayoutFragment != null) {
            // A refresh does not reload; after 2000 ms it calls finishToMainDefault. This is
            // skipped entirely when mLayoutFragment is null.
            mLayoutFragment!!.postDelayed({ finishToMainDefault() }, 2000L)
        }
    }

    override fun onOperate(data: FinderBusinessOperate.DataBean, operateType: Int) {
        // Type 1 shows the styled toast with read count/limit and score; type 2 shows the vote
        // success text with count/limit; any other type shows nothing.
        if (operateType == 1) {
            val readToast = resources.getString(R.string.finder_read_tips, data.count, data.limit)
            val scoreToast = resources.getString(R.string.finder_review_tips, data.score)
            ToastUtils2.showWithStyle(readToast, 164, scoreToast, 0)
        } else if (operateType == 2) {
            showToast(String.format(getString(R.string.finder_vote_success), data.count, data.limit))
        }
    }

    override fun onDelete(type: Int) {
        // The cases follow the request codes used in this class: 2 after operateItem(2) (vote), 3
        // after operateItem(3) (mark), 4 after deleteFlag.
        when (type) {
            2 -> {
                // 投票成功
                if (mCurrentVote != null) {
                    mCurrentVote!!.opdata.vote = "1"
                }
                voteBtn?.setChecked(true)
                mImageMark.setImageResource(R.drawable.ic_finder_business_mark)
                mTextMark.text = getString(R.string.finder_mark)
                sendRemoveMarkBroadcast()
            }
            3 -> {
                // 标记成功
                showResToast(R.string.finder_mark_success1)
                // Throws if no item is loaded; bindMarkButtons then rebuilds the mark button from
                // the new flag.
                mCurrentVote!!.opdata.flag = "1"
                bindMarkButtons()
            }
            4 -> {
                // 移除标记成功
                showResToast(R.string.finder_remove_mark_success)
                mCurrentVote!!.opdata.flag = "0"
                bindMarkButtons()
                sendRemoveMarkBroadcast()
            }
        }
    }

    /**
     * 通过EventBus广播当前条目的标记变化
     */
    private fun sendRemoveMarkBroadcast() {
        // The Intent itself is the EventBus event; subscribers read "item_id", which is null when
        // no item or article is loaded.
        val removeMarkIntent = Intent("action_event_bus_remove_finder_mark")
        removeMarkIntent.putExtra("item_id", mCurrentVote?.article?.item_id)
        EventBus.getDefault().post(removeMarkIntent)
    }

    override fun onMarked(type: Int) {
        // Only type 2 is handled; any other type is ignored.
        when (type) {
            2 -> {
                // 取消选中
                voteBtn?.setChecked(false)
            }
        }
    }

    private fun renderVote() {
        // show guide popup
        if (popupWindow != null && !popupWindow!!.isShowing) {
            popupWindow?.showAtAnchorView(voteBtn, 1, 0)
        }

        if (mCurrentVote != null && mCurrentVote!!.article != null) {
            // Only the exact item_type "video" selects the video fragment; every other value goes
            // to the article fragment.
            if (mCurrentVote!!.article.item_type == "video") {
                showVideoFragment()
                hideEmptyView()
            } else {
                showConsultFragment()
                // 延时隐藏空视图
                handler2.postDelayed({ hideEmptyView() }, 800)
            }
            // The vote button stays disabled until showCurrentEmptyState enables it.
            voteBtn.setClickAble(false)

            bindMarkButtons()

            // The display key is item_id@item_type, e.g. "42@video", reported under page tag
            // "F#1".
            EventReporter.reportDisplayInPage(this, "${mCurrentVote!!.article.item_id}@${mCurrentVote!!.article.item_type}", "F#1")
        } else {
            // A missing item or article shows the load-error empty view.
            showEmpty(EmptyEnum.LoadErrorEmpty)
        }
    }

    private fun bindMarkButtons() {
        // Called on every load and mark change; each call replaces the listeners set by the
        // previous call.
        if (mCurrentVote != null && mCurrentVote!!.opdata != null) {
            // Flag "1" means marked, so a click removes the mark via deleteFlag; any other value
            // makes a click mark the item via operateItem(3).
            if ("1" == mCurrentVote!!.opdata.flag) {
                mImageMark.setImageResource(R.drawable.finder_mark_already)
                mTextMark.text = getString(R.string.finder_mark_already)
                mLayoutMark.setOnClickListener {
                    val itemId = mCurrentVote?.article?.item_id
                    if (itemId == null) {
                        showToast("itemId,数据异常")
                    } else {
                        // 取消标记
                        presenter?.deleteFlag(itemId)
                    }
                }
            } else {
                mImageMark.setImageResource(R.drawable.ic_finder_business_mark)
                mTextMark.text = getString(R.string.finder_mark)
                mLayoutMark.setOnClickListener {
                    // 标记
                    val itemId = mCurrentVote?.article?.item_id
                    if (itemId == null) {
                        showToast("itemId,数据异常")
                    } else {
                        presenter?.operateItem(3, itemId)
                    }
                }
            }

            // The button is checked only when opdata.vote is exactly "1".
            voteBtn.setChecked("1" == mCurrentVote!!.opdata.vote)
        }


        // next
        mLayoutNext.setOnClickListener {
            // Taps that come too soon after the previous one are dropped, which prevents two next
            // loads from running at once.
            if (ClickThrottle.isRapidTapFor(R.id.mLayoutNext)) {
                return@setOnClickListener
            }

            if (currentFragment != null) {
                supportFragmentManager.beginTransaction().remove(currentFragment!!).commit()
            }

            // Resets the UI so the old item cannot be voted on or marked while the next one loads.
            voteBtn.setClickAble(false)
            mImageMark.setImageResource(R.drawable.ic_finder_business_mark)
            mTextMark.text = getString(R.string.finder_mark)
            mLayoutMark.setOnClickListener(null)

            presenter?.loadNextItem(hasFlag, timestamp)
        }

        // A listener is attached only while the button is unchecked; if it is already checked, any
        // listener from an earlier call stays. A checked click votes with operateItem(2); an
        // unchecked click shows the time-out toast.
        if (!voteBtn.isChecked()) {
            voteBtn.setOnCheckedClickListener(object : VoteButtonView.VoteCheckedClickListener {
                override fun onCheckedClick(checked: Boolean) {
                    if (checked == true) {
                        // 投票
                        val itemId = mCurrentVote?.article?.item_id
                        if (itemId == null) {
                            showToast("itemId,数据异常")
                        } else {
                            presenter?.operateItem(2, itemId)
                        }
                    } else {
                        showResToast(R.string.finder_business_time_out)
                    }
                }
            })
        }
    }

    private fun showConsultFragment() {
        // replace leaves only this fragment in the container.
        currentFragment = ConsultFinderFragment.newInstance(mCurrentVote!!.article)
        if (currentFragment != null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.mLayoutFragment, currentFragment!!)
                    .setReorderingAllowed(true)
                    .commit()
        }
    }

    private fun showVideoFragment() {
        currentFragment = VideoFinderFragment.newInstance(mCurrentVote!!.article)
        if (currentFragment != null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.mLayoutFragment, currentFragment!!)
                    .setReorderingAllowed(true)
                    .commit()
        }
    }

    private fun getVideoPlayerView(): VideoPlayerControlView? {
        var playerControlView: VideoPlayerControlView? = null
        // Null for article items, so the volume key handlers do nothing for them.
        if (getVideoFragment() != null && getVideoFragment() is VideoControlProvider) {
            val provider = getVideoFragment() as VideoControlProvider
            playerControlView = provider.getPlayerControlView()
        }
        return playerControlView
    }

    /**
     * Returns only a VideoFinderFragment that implements VideoControlProvider. For article items it
     * is null, so the volume keys leave playback alone.
     */
    private fun getVideoFragment(): ISupportFragment? {
        val fragment = findFragment(VideoFinderFragment::class.java)
        if (fragment != null && fragment is VideoControlProvider) {
            return fragment
        }

        return null
    }

    fun getNullRecycler(): Nothing? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed hideEmptyView so it does not run after destruction.
        handler2.removeCallbacksAndMessages(null)

        popupWindow?.dismiss()
        popupWindow = null

        if (moreOperateDialog != null) {
            moreOperateDialog!!.dismiss()
        }
        moreOperateDialog = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Every key still goes to super.onKeyDown, so the player reacts in addition to the normal
        // key handling.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // 音量-
                val playerView = getVideoPlayerView()
                playerView?.autoMuteByVolume()
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // 音量+
                val playerView = getVideoPlayerView()
                playerView?.unmute()
            }
            KeyEvent.KEYCODE_VOLUME_MUTE -> {
                // 静音
                val playerView = getVideoPlayerView()
                playerView?.mute()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showMoreOperateDialog(data: FinderVoteItem.ArticleBean) {
        var thumbnailImg = ""
        // Uses the first thumbnail's 360 URL, or an empty string when there is none.
        if (data.thumbnails != null && data.thumbnails.size > 0) {
            thumbnailImg = data.thumbnails[0].get360Url()
        }
        moreOperateDialog = MoreOperateDialog.Companion.Builder()
                .setId(data.id)
                .setCollect(mCurrentVote!!.article.collection == "1" && UserManager.isLoggedIn())
                .setShareTitle(data.title)
                .setShareContent(data.summary)
                .setShareImgUrl(thumbnailImg)
                .setReportType(if ("video" == data.item_type) 2L else 1L)
                .setHasFinder(false)
                .setHideNoInterest(true)
                .create(this)
        if (moreOperateDialog != null) {
            moreOperateDialog!!.show()
        }
        if (moreOperateDialog != null) {
            // Callback codes: 2 sets the collection to "1", -2 sets it to "0", 6 opens the report
            // screen; other codes are ignored.
            moreOperateDialog!!.moreOperateListener = object : MoreOperateDialog.MoreOperateListener {
                override fun callback(operate: Long) {
                    when (operate) {
                        2L -> {
                            mCurrentVote!!.article.collection = "1"
                        }
                        -2L -> {
                            mCurrentVote!!.article.collection = "0"
                        }
                        6L -> {
                            ReportActivity.start(data.id, (if ("video" == data.item_type) 2L else 1L))
                        }
                    }
                }
            }
        }
    }

    override fun showEmpty(enum: EmptyEnum) {
        super.showEmpty(enum)
    }

    override fun navigateBack() {
        onBackPressed()
    }

    fun showCurrentEmptyState() {
        // Returns early once voting is already enabled.
        if (voteBtn.getClickAble() == true) {
            return
        }
        val itemId = mCurrentVote?.article?.item_id
        val vote = mCurrentVote?.opdata?.vote
        if (itemId != null) {
            // null when the current fragment does not implement FinderFlag.
            val isFlag = (currentFragment as? FinderFlag)?.isFlagged()
            // 未投票且内容已标记时开放投票按钮
            if (vote != null && vote != "1" && isFlag != null && isFlag) {
                voteBtn.setClickAble(true)
            }
            presenter?.operateItem(1, itemId)
        }
    }
}
