/*
 * Plays the first video of one article and shows the author's avatar, name and post date, the
 * HTML-rendered title, the tags and a follow button. newInstance stores the article in the
 * arguments, initData reads it back, and bindArticle fills the views, starts playback and wires
 * the click and video listeners. The follow state lives in isFollow, which FollowProperty turns
 * into a redraw through updateAttendanceView. Follow and unfollow requests go through a lazily
 * created UserFollowPresenter, and its results return through operateSuccess and operateFail. The
 * active flag, set by the visibility callbacks, gates the delayed autoplay, and flagged turns true
 * once the player reports a valid read.
 */
package com.solmera.fiveline.ui.main.video.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.util.ViewUtil
import com.fentarex.library.widgets.ToastUtils2
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.model.finder.FinderVoteItem
import com.solmera.fiveline.model.video.VideoDetails
import com.solmera.fiveline.ui.finderfunciton.FinderBusinessActivity
import com.solmera.fiveline.ui.finderfunciton.view.FinderFlag
import com.solmera.fiveline.ui.main.video.VideoControlProvider
import com.solmera.fiveline.ui.main.video.VideoDetailHelper
import com.solmera.fiveline.ui.main.view.OperateView
import com.solmera.fiveline.ui.user.homepage.HomePageActivity
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.znet.RequestData
import com.solmera.videoplayer.VideoCallback
import com.solmera.videoplayer.ui.VideoPlayerControlView
import kotlinx.android.synthetic.main.fragment_finder_video.*

class VideoFinderFragment: BaseFragment(), FinderFlag, OperateView, VideoControlProvider {
    // Null when the arguments lack the "video" entry or it is not an ArticleBean.
    private var article: FinderVoteItem.ArticleBean? = null

    // The first entry of article.videos; any further videos are ignored.
    private var currentVideo: VideoDetails? = null

    // Created on the first follow or unfollow tap, then reused, and detached in onDestroyView.
    private var followPresenter:UserFollowPresenter? = null

    // Set to true by onValidRead and never reset here, so isFlagged stays true for the rest of
    // this instance's life.
    private var flagged: Boolean = false

    override fun isFlagged() = flagged

    // The initial false does not trigger a redraw; every later assignment calls
    // updateAttendanceView, even when the value is unchanged.
    private var isFollow by FollowProperty(false, this)

    // True only between onSupportVisible and onSupportInvisible; the delayed autoplay checks it
    // again when it runs.
    private var active = false

    companion object {
        fun newInstance(videoBean: FinderVoteItem.ArticleBean): VideoFinderFragment {
            val args = Bundle()
            // The key "video" must match the one read in initData.
            args.putSerializable("video", videoBean)
            val fragment = VideoFinderFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_finder_video
    }

    override fun loadDataFail(msg: String?) {
        ToastUtils2.show(msg)
    }

    override fun initData() {
        if (arguments != null) {
            article = (arguments?.getSerializable("video") as? FinderVoteItem.ArticleBean)
        }
        // Runs even when the cast failed; bindArticle then returns at once and leaves the views
        // unbound.
        bindArticle(article)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        active = true
        // The 200 ms delay means the conditions are re-checked when the task runs. Playback starts
        // only if the fragment is still active, the player is not playing, was not started by the
        // user and is not in state 6.
        vflVideoContent?.postDelayed({
            if (active && vflVideoContent != null && !vflVideoContent.isPlaying() && !vflVideoContent.isFromUser()) {
                if (vflVideoContent.state != 6) {
                    // 自动播放
                    vflVideoContent.startPlayback()
                }
            }
        }, 200)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        active = false
        // Pauses instead of releasing the player, so playback can resume when the fragment becomes
        // visible again; the release happens in onDestroyView.
        vflVideoContent.onPause()
    }

    override fun onBackPressedSupport(): Boolean {
        // In fullscreen, back only exits fullscreen and consumes the event; otherwise it stops
        // playback and defers to the base class.
        if (vflVideoContent != null && vflVideoContent.isFullscreen()) {
            vflVideoContent.exitFullscreen()
            return true
        }
        vflVideoContent.stopPlayback()
        return super.onBackPressedSupport()
    }

    override fun getPlayerControlView(): VideoPlayerControlView? {
        return vflVideoContent
    }

    override fun onDestroyView() {
        super.onDestroyView()
        followPresenter?.detach()
        vflVideoContent?.release()
    }

    /**
     * 渲染文章详情
     */
    private fun bindArticle(article: FinderVoteItem.ArticleBean?) {
        // Returns early when there is no article or its video list is empty.
        article ?: return
        if (ObjectUtils.isEmpty(article.videos)) return
        currentVideo = article.videos?.get(0)

        val video = currentVideo ?: return
        val title = article.title
        val itemId = article.item_id

        // 构建播放参数
        val videoParams = VideoDetailHelper.buildPlayerParams(video, title, itemId, 164)

        // 设置视频参数
        vflVideoContent?.setVideoDetail(this, videoParams)
        // Starts playback right away at bind time, separately from the delayed autoplay in
        // onSupportVisible.
        vflVideoContent?.startPlayback()

        // 自己不显示关注按钮
        if (UserManager.getCurrentUid() == article.uid) {
            // INVISIBLE rather than GONE, so the button still takes up its layout space.
            flAttendance.visibility = View.INVISIBLE
        }

        // 使用 ImageLoader 加载头像
        val uinfo = article.uinfo
        // An empty URL is passed when there is no user info; the third argument is the default
        // circle head drawable.
        val avatarUrl = uinfo?.avatar ?: ""
        ImageLoader(this).loadCircleImage(avatarUrl, ivUserAvatar, R.drawable.ic_default_head_circle)
        tvUserName.text = uinfo?.nickname ?: ""

        // 使用 TimeUtil 格式化时间
        if (TimeUtil.isValidTime(article.create_time)) {
            // Shown only when create_time passes TimeUtil.isValidTime; the formatted time fills
            // the dot_date string.
            tvDate?.visibility = View.VISIBLE
            tvDate?.text = getString(R.string.dot_date, TimeUtil.formatTime(article.create_time))
        } else {
            tvDate?.visibility = View.INVISIBLE
        }

        // The title is parsed as HTML, and a null title gives empty text.
        tvVideoDes.text = Html.fromHtml(title ?: "")
        // 关注状态同步
        isFollow = "1" == uinfo?.concern_status

        // A null tag is passed as an empty string.
        VideoDetailHelper.bindVideoTags(_mActivity, article.tag ?: "", videoTag, false)

        // 头像点击跳转个人页
        ivUserAvatar.setOnClickListener {
            // Taps that ClickThrottle reports as rapid for this view id are ignored.
            if (ClickThrottle.isRapidTapFor(R.id.ivUserAvatar)) return@setOnClickListener
            // The uid is read when the click happens, and navigation happens only if it is
            // non-empty.
            val uid = article.uinfo?.uid
            if (ObjectUtils.isNotEmpty(uid)) {
                HomePageActivity.start(_mActivity, uid!!)
            }
        }

        // 用户名点击跳转个人页
        tvUserName.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.tvUserName)) return@setOnClickListener
            val uid = article.uinfo?.uid
            if (ObjectUtils.isNotEmpty(uid)) {
                HomePageActivity.start(_mActivity, uid!!)
            }
        }

        // 关注/取消关注点击
        flAttendance.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.flAttendance)) return@setOnClickListener
            // A missing uid becomes "", which concernUser and unconcernUser reject. The button
            // does not flip here; it waits for the presenter's callback.
            val uid = article.uinfo?.uid ?: ""
            if (isFollow) {
                unconcernUser(uid)
            } else {
                concernUser(uid)
            }
        }

        // The player uses readNeedTime to decide when to fire onValidRead, which sets flagged.
        vflVideoContent?.setValidReadTime(article.readNeedTime)

        // 设置视频事件回调，并通知父 Activity
        setupVideoListeners()
    }

    private fun concernUser(uid: String) {
        if (ObjectUtils.isEmpty(uid)) return
        // The presenter is created with this fragment as its OperateView, so its results arrive in
        // operateSuccess and operateFail.
        if (followPresenter == null) {
            followPresenter = UserFollowPresenter(this)
        }
        followPresenter?.concernUser(uid)
    }

    private fun unconcernUser(uid: String) {
        if (ObjectUtils.isEmpty(uid)) return
        if (followPresenter == null) {
            followPresenter = UserFollowPresenter(this)
        }
        followPresenter?.unconcernUser(uid)
    }

    /**
     * 当 isFollow 变化时由 FollowProperty 委托触发
     */
    internal fun updateAttendanceView(follow: Boolean) {
        // Returns without change when the fragment has no view, so updates made before the view
        // exists or after it is destroyed are dropped.
        val ivAttendance = view?.findViewById<ImageView>(R.id.ivAttendance) ?: return
        val tvAttendance = view?.findViewById<TextView>(R.id.tvAttendance) ?: return
        if (follow) {
            // Followed shows the last concern frame, dark text with no padding. Not followed shows
            // the first frame, white text with 16 left padding.
            ivAttendance.setImageResource(R.drawable.ic_concern_anim09)
            ViewUtil.setTextColor(_mActivity, tvAttendance, R.color.color_2C2C2C)
            ViewUtil.setPadding(tvAttendance, 0, 0, 0, 0)
            tvAttendance.text = getString(R.string.already_follow)
        } else {
            ivAttendance.setImageResource(R.drawable.ic_concern_anim01)
            ViewUtil.setTextColor(_mActivity, tvAttendance, R.color.white)
            ViewUtil.setPadding(tvAttendance, 16, 0, 0, 0)
            tvAttendance.text = getString(R.string.follow)
        }
    }

    /**
     * 播放关注动画
     */
    private fun playConcernAnimation() {
        ivAttendance.setImageResource(R.drawable.anim_concern_unconcern)
        // The frame animation runs first, and the text animation starts only after all of it has
        // played.
        val animationDrawable = ivAttendance.drawable as AnimationDrawable
        animationDrawable.start()
        // 计算动画总时长
        var duration = 0L
        // Adds the durations of frames 0 to 4 to get the delay; for example, five 60 ms frames
        // give a 300 ms wait.
        for (i in 0 until 5) {
            duration += animationDrawable.getDuration(i).toLong()
        }
        tvAttendance.postDelayed({
            tvAttendance ?: return@postDelayed
            // A one-element array serves as a mutable flag captured by the listener, so isFollow
            // is set only once per run.
            val flag = booleanArrayOf(false)
            // Over 300 ms the text fades to 0 and shrinks to half size, then returns to full.
            val alpha = ObjectAnimator.ofFloat(tvAttendance, "alpha", 1f, 0f, 1f)
            val scaleX = ObjectAnimator.ofFloat(tvAttendance, "scaleX", 1f, 0.5f, 1f)
            val scaleY = ObjectAnimator.ofFloat(tvAttendance, "scaleY", 1f, 0.5f, 1f)
            val set = AnimatorSet()
            set.play(alpha).with(scaleX).with(scaleY)
            set.duration = 300
            set.start()
            alpha.addUpdateListener {
                // At 150 ms, halfway through, the text is fully transparent and smallest. Setting
                // isFollow then redraws the button into the followed state while the text cannot
                // be seen.
                if (!flag[0] && it.currentPlayTime > 150) {
                    tvAttendance ?: return@addUpdateListener
                    isFollow = true
                    flag[0] = true
                }
            }
        }, duration)
    }

    private fun setupVideoListeners() {
        vflVideoContent?.setVideoEventListener(object : VideoCallback() {
            override fun onValidRead() {
                super.onValidRead()
                // flagged is set before the host is notified, and only a FinderBusinessActivity
                // host is told.
                flagged = true
                (_mActivity as? FinderBusinessActivity)?.showCurrentEmptyState()
            }
        })
    }

    override fun operateSuccess(tag: Int, data: Int) {
        when (tag) {
            // Tag 5 is handled as a follow result; isFollow is set later by playConcernAnimation,
            // not here.
            5 -> {
                showResToast(R.string.concern_success)
                this@VideoFinderFragment.playConcernAnimation()
            }
            6 -> {
                showResToast(R.string.concern_cancel)
                // Tag 6 is an unfollow result; the state changes at once, with no animation.
                this@VideoFinderFragment.isFollow = false
            }
            else -> {
                showResToast(R.string.other_failed)
            }
        }
    }

    override fun operateFail(tag: Int) {
        // A failure only shows a toast and leaves isFollow as it was.
        when (tag) {
            5 -> {
                showResToast(R.string.concern_failed)
            }
            6 -> {
                showResToast(R.string.concern_cancel_failed)
            }
            else -> {
                showResToast(R.string.other_failed)
            }
        }
    }

    override fun showLoginActivity(data: RequestData) {
        // no-op
    }
}
