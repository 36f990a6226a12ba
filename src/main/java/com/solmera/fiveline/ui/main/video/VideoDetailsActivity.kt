/*
 * Shows one video's detail page: the vflVideoContent player plays the video, VideoDetailPresenter
 * loads the item, and the page binds author, counts, tags, comments and related videos into the
 * scroll view. parseIntentData can start playback early from intent data and then starts the
 * network load. The presenter answers in showVideoDetail, which rebuilds the player parameters and
 * hands off to bindVideoInfo. Like, follow and collect requests go through their own presenters,
 * and their results arrive in operateSuccess or operateFail, which write observed fields that
 * redraw the controls. Choosing a related video reuses the same activity: playRelationVideo resets
 * per-video state and runs the load path again, while EventBus messages received between onStart
 * and onStop keep comment counts and login state in step.
 */
package com.solmera.fiveline.ui.main.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.widget.NestedScrollView
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.listener.SimpleAnimatorListener
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TextFormatUtils
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.util.ViewUtil
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.dialog.BaseDialogFragment
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.fentarex.library.widgets.likebutton.StarButtonView
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.ContentReporter
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseSwipeActivity
import com.solmera.fiveline.config.GuideConsultPrefs
import com.solmera.fiveline.util.GuidePopupFactory
import com.solmera.fiveline.utils.DetailOnScrollListener
import com.solmera.fiveline.util.ShareHelper
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.model.collect.HistoryBean
import com.solmera.fiveline.model.information.InformationInfo
import com.solmera.fiveline.model.video.RelationVideo
import com.solmera.fiveline.model.video.VideoDetails
import com.solmera.fiveline.model.video.VideoInfo
import com.solmera.fiveline.ui.comment.CommentDetailFragment
import com.solmera.fiveline.ui.comment.CommentFragment
import com.solmera.fiveline.ui.comment.CommentInputDialog
import com.solmera.fiveline.ui.comment.presenter.CommentActionPresenter
import com.solmera.fiveline.ui.comment.view.CommentOperateView
import com.solmera.fiveline.ui.finderfunciton.FinderApplyActivity
import com.solmera.fiveline.ui.main.MainActivity
import com.solmera.fiveline.ui.main.presenter.CollectPresenter
import com.solmera.fiveline.ui.main.presenter.ConsultOperatePresenter
import com.solmera.fiveline.ui.main.view.OperateView
import com.solmera.fiveline.ui.main.video.presenter.VideoDetailPresenter
import com.solmera.fiveline.ui.main.video.view.VideoView
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter
import com.solmera.fiveline.ui.user.auth.UserAuthActivity
import com.solmera.fiveline.ui.user.homepage.HomePageActivity
import com.solmera.fiveline.widgets.animator.LikeBezierView
import com.solmera.fiveline.widgets.dialog.MoreOperateDialog
import com.solmera.fiveline.widgets.popup.PopupWindowUtils
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.RequestData
import com.solmera.videoplayer.VideoCallback
import com.solmera.videoplayer.VideoInfo2

import java.util.Random

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_video_details.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements three view interfaces so the comment, operate and video presenters can all report
 * back into this activity; every presenter here is constructed with this activity as its view.
 */
class VideoDetailsActivity : BaseSwipeActivity(), CommentOperateView,
    OperateView, VideoView {
    private val TAG2 = "VideoDetailActivity"
    /**
     * Current item id: it starts from the "vid" extra, is overwritten by the loaded detail's item
     * id in showVideoDetail and by the chosen related video in playRelationVideo, and keys
     * analytics, sharing, comments and EventBus filtering.
     */
    private var videoId = ""
    /**
     * Source position read from the intent and passed unchanged to every ContentReporter call on
     * this page.
     */
    private var fromPos: String? = ""
    /**
     * Player parameter holder, replaced by VideoDetailHelper.buildPlayerParams whenever a new
     * video is set; its title, imageUrl and duration also feed sharing and the history record.
     */
    private var videoDetailHolder = VideoInfo2(163)
    /**
     * Whole presenter response, kept for its recommend list and popup_flag; informationInfo holds
     * its detail part.
     */
    private var videoInfo: VideoInfo? = null
    private var informationInfo: InformationInfo? = null
    /**
     * When true, bindVideoInfo scrolls to the comment area after binding and may open the comment
     * input; playRelationVideo clears it, so later videos open at the top.
     */
    private var isScrollComment = false
    /**
     * Set on the first valid-read callback or from the intent; while true, the operate bar
     * replaces the locked bar, and repeated onValidRead calls skip the animation and broadcast.
     */
    var validRead = false
    /**
     * Start of the current reading span in milliseconds; onPause reports now minus this value, and
     * onStart and resetPlayerState restart it.
     */
    private var startTime = 0L
    /**
     * The scroll listener reloads comments near the page bottom only while this is true, and
     * resetCommentState clears it, so each time it is set gives at most one reload.
     */
    var isCommentScrolled = false
    /**
     * Presenters are created lazily on first use, each with this activity as its view, so results
     * come back through the view callbacks below.
     */
    private val userConcernPresenter: UserFollowPresenter by lazy { UserFollowPresenter(this) }
    private val consultOperatePresenter: ConsultOperatePresenter by lazy { ConsultOperatePresenter(this) }
    private val mCommentOperatePresenter: CommentActionPresenter by lazy { CommentActionPresenter(this) }
    private val mCollectionPresenter: CollectPresenter by lazy { CollectPresenter(this) }
    /**
     * Created on the first loadVideoData and reused for later loads; detached in onDestroy.
     */
    private var videoPresenter: VideoDetailPresenter? = null

    /**
     * Behavior of mLayoutCommentFragment, the sheet that shows comment details; null until
     * setupBottomSheet runs.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Follow-guide popup; reset to null when its own callback dismisses it or when the page
     * scrolls more than 10dp.
     */
    private var popupWindow: PopupWindowUtils? = null
    /**
     * Set in onResume and cleared in onPause, so the delayed start in autoPlayVideo can tell
     * whether the page is still in front.
     */
    private var isResumed = false
    private var commentFragment: CommentFragment? = null
    /**
     * Follow state for the author, stored through ConsultVisibilityObserver with this activity and
     * starting from false.
     */
    private var isFollow: Boolean by ConsultVisibilityObserver(false, this)
    /**
     * Swaps the back icon on every assignment: true shows the white icon, false the default one;
     * onBackPressedSupport sets it to true just before leaving.
     */
    private var backButton: Boolean by Delegates.observable(false) { _, _, newVal ->
        if (newVal)
            findViewById<ImageView>(R.id.ivBack)?.setImageResource(R.drawable.ic_btn_back_white)
        else
            findViewById<ImageView>(R.id.ivBack)?.setImageResource(R.drawable.ic_back)
    }
    /**
     * Redraws the like label on every assignment. -1 shows the praise string; any other value
     * takes its text from informationInfo's getLike_count, not from the assigned value, and still
     * shows the praise string when that count is 0.
     */
    private var likeCount: Int by Delegates.observable(-1) { _, _, newVal ->
        if (newVal == -1) {
            findViewById<TextView>(R.id.mImageOperateLike).text = getString(R.string.praise)
        } else {
            val value = informationInfo?.getLike_count()
            findViewById<TextView>(R.id.mImageOperateLike).text =
                if (value == 0) getString(R.string.praise) else informationInfo?.getLike_count()?.toString()
        }
    }
    /**
     * Negative values (reset writes -1) clear the action text and leave the count label alone.
     * Values of 0 or more are formatted by TextFormatUtils.formatWan and restore the comment
     * prompt; 1000 and above shrink the font from 11 to 8, so 999 shows at 11 and 1000 at 8.
     */
    private var commentCount: Int by Delegates.observable(-1) { _, _, newValue ->
        if (newValue >= 0) {
            if (newValue >= 1000) {
                findViewById<TextView>(R.id.mTextCommentCount)?.textSize = 8f
            } else {
                findViewById<TextView>(R.id.mTextCommentCount)?.textSize = 11f
            }
            findViewById<TextView>(R.id.mTextCommentCount).text =
                TextFormatUtils.formatWan(newValue.toLong())
            findViewById<TextView>(R.id.mTextCommentAction).text = "写评论..."
        } else {
            findViewById<TextView>(R.id.mTextCommentAction).text = ""
        }
    }
    /**
     * Collection state, stored through StarStateObserver; set from the loaded detail, the more
     * dialog, collect results and logout.
     */
    private var isCollection: Boolean by StarStateObserver(false, this)

    /**
     * String like state, stored through ConsultModeObserver with an initial "99"; bindVideoInfo
     * loads it from getLike (falling back to "0"), a finished like animation sets "1", and logout
     * sets "0".
     */
    private var likeAction: String by ConsultModeObserver("99", this)


    /**
     * One comment input dialog, built on first use and reused; each caller replaces its send
     * listener, so the last one to open it decides what dismissal does.
     */
    private val commentDialog: CommentInputDialog by lazy {
        CommentInputDialog.newInstance(getString(R.string.comment_good_hint))
    }
    /**
     * Closed by dismissDialogFragment together with commentDialog whenever it is added.
     */
    private var commentInputDialogHolder: BaseDialogFragment? = null

    companion object {

        // 点赞区与关注状态辅助类所用的入口
        internal fun getVideoId(activity: VideoDetailsActivity) = activity.videoId
        /**
         * Internal hooks give helper classes access to private members: likeAction sends a like
         * request, resumeValidRead replays the unlock animation, and setFollowState redraws the
         * follow button.
         */
        internal fun likeAction(activity: VideoDetailsActivity, itemId: String, action: Int) = activity.setLikeOperate(itemId, action)
        internal fun resumeValidRead(activity: VideoDetailsActivity) = activity.showVideoDetailAnimation()
        internal fun setFollowState(activity: VideoDetailsActivity, isConcern: Boolean) = activity.updateAttendanceView(isConcern)

        /**
         * Opens a video by id alone, with no preloaded VideoDetails, no title and no scroll to
         * comments, so playback waits for the presenter's response.
         */
        fun startVideoDetailById(vId: String, fromPos: String?) {
            startVideoDetail(vId, null, null, false, fromPos)
        }

        /**
         * Same as startVideoDetailWithOptions with validRead false.
         */
        fun startVideoDetail(
            vId: String,
            video: VideoDetails?,
            title: String?,
            isScrollComment: Boolean,
            fromPos: String?
        ) {
            startVideoDetailWithOptions(vId, video, title, isScrollComment, fromPos, false)
        }

        fun startVideoDetailWithOptions(
            vId: String,
            video: VideoDetails?,
            title: String?,
            isScrollComment: Boolean,
            fromPos: String?,
            validRead: Boolean
        ) {
            // Packs the arguments under the keys parseIntentData reads back. "video" is added only
            // when it is non-null, so the receiver reads null and skips early playback; a null
            // title becomes an empty string.
            val bundle = Bundle()
            bundle.putString("vid", vId)
            if (video != null) {
                bundle.putSerializable("video", video)
            }
            bundle.putString("title", title ?: "")
            bundle.putBoolean("isScrollComment", isScrollComment)
            bundle.putString("fromPos", fromPos)
            bundle.putBoolean("validRead", validRead)
            ActivityUtils.startActivity(bundle, VideoDetailsActivity::class.java)
        }

    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_video_details
    }

    /**
     * Returns the current validRead flag: true once the valid-read point is reached or when the
     * intent set it.
     */
    internal fun attachSlideBack() = validRead

    /**
     * Intent data must be parsed first, which also starts the first load; the back button and
     * bottom sheet are wired after that.
     */
    override fun initToolbar() {
        parseIntentData()
        setupBottomSheet()
    }

    private fun parseIntentData() {
        // The safe cast leaves video null when the extra is missing or has another type.
        val video = intent.getSerializableExtra("video") as? VideoDetails
        videoId = intent.getStringExtra("vid") ?: ""
        val videoTitle = intent.getStringExtra("title")
        fromPos = intent.getStringExtra("fromPos")
        isScrollComment = intent.getBooleanExtra("isScrollComment", false)
        validRead = intent.getBooleanExtra("validRead", false)
        // Zeroed here; onStart and resetPlayerState later set the real clock value.
        startTime = 0
        // With a preloaded VideoDetails, playback starts right away from intent data instead of
        // waiting for the network; 163 is passed to buildPlayerParams just as in every other call
        // on this page.
        if (video != null) {
            videoDetailHolder = VideoDetailHelper.buildPlayerParams(
                video,
                videoTitle,
                videoId,
                163
            )
            findViewById<VideoDetailPlayer>(R.id.vflVideoContent)?.setVideoDetail(
                this,
                videoDetailHolder
            )
            findViewById<VideoDetailPlayer>(R.id.vflVideoContent)?.setValidRead(validRead)
            findViewById<VideoDetailPlayer>(R.id.vflVideoContent)?.startPlayback()
        }
        // Player events are attached before the load starts. The empty view's retry button runs
        // the same loadVideoData again.
        setupPlayerEvents()
        otherView.setHolder(DefaultEmptyView(this).apply {
            setRetryListener(object : DefaultEmptyView.OnRetryListener {
                override fun onRetry() {
                    loadVideoData()
                }
            })
        })
        loadVideoData()
    }

    /**
     * Hides the detail content, scrolls to the top in a posted task so it runs after pending
     * layout, resets the empty view and asks the presenter for videoId.
     */
    private fun loadVideoData() {
        videoDetailContainer.visibility = View.GONE
        mScrollView.post { mScrollView.scrollTo(0, 0) }
        otherView.reset()
        if (videoPresenter == null) {
            videoPresenter = VideoDetailPresenter(this)
        }
        // Presenter results come back through the VideoView callbacks implemented below, such as
        // showVideoDetail.
        videoPresenter?.logoutAndShowLogin(videoId)
    }

    /**
     * Returns every per-video field and panel to its starting state before a related video loads,
     * so the previous item's counts, like and follow state never show for the new one. The
     * observed fields redraw as they are written, and the layouts go back to the locked bar at
     * full alpha, undoing showVideoDetailAnimation and switchConsultOperate.
     */
    private fun resetPlayerState() {
        collapseBottomSheet()
        removeCommentFragment()
        isFollow = false
        isCollection = false
        likeCount = -1
        commentCount = -1
        validRead = false
        likeAction = "99"
        // The reading timer restarts for the new video, so onPause reports only time spent on it.
        startTime = System.currentTimeMillis()
        videoTag?.visibility = View.GONE
        mLayoutConsultOperate?.alpha = 1f
        mLayoutUnOperate?.alpha = 1f
        mLayoutUnOperate?.visibility = View.VISIBLE
        mLayoutOperate?.visibility = View.GONE
        mLayoutConsultOperate?.visibility = View.VISIBLE
        mLayoutConsultValue?.visibility = View.GONE
    }

    /**
     * Connects player callbacks to sharing, the history record, valid-read handling and the
     * ContentReporter play codes listed below.
     */
    private fun setupPlayerEvents() {
        vflVideoContent.setVideoEventListener(object : VideoCallback() {
            override fun onShareClick(shareType: Int) {
                super.onShareClick(shareType)
                // Playback pauses before the share sheet opens.
                pausePlayer()
                var thumbUrl: String? = ""
                // The first thumbnail's 720 url becomes the share image; with no thumbnails the
                // image url stays empty.
                if (ObjectUtils.isNotEmpty(informationInfo?.getThumbnails())) {
                    thumbUrl = informationInfo?.getThumbnails()?.get(0)?.get720Url()
                }
                val shareUrl = ShareHelper.buildShareUrl(
                    videoId,
                    "share_video"
                )
                val shareHelper = ShareHelper(
                    this@VideoDetailsActivity, videoId, videoDetailHolder.title,
                    informationInfo?.getContent() ?: "",
                    thumbUrl ?: "",
                    shareUrl, ShareHelper.OnShareListener { }
                )

                // Share codes 11 to 14 map to WeChat chat, WeChat Moments, QQ and Weibo; any other
                // code does nothing.
                when (shareType) {
                    11 -> {
                        shareHelper.share(Wechat.NAME)
                    }
                    12 -> {
                        shareHelper.share(WechatMoments.NAME)
                    }
                    13 -> {
                        shareHelper.share(QQ.NAME)
                    }
                    14 -> {
                        shareHelper.share(SinaWeibo.NAME)
                    }
                    else -> {
                    }
                }

            }

            // Codes sent to reportPlay here: 1 play and first play, 2 pause, 3 complete, 4 replay, 5
            // drag.
            override fun onPlayClick() {
                super.onPlayClick()
                ContentReporter.reportPlay(this@VideoDetailsActivity, 1, videoId, fromPos)
            }

            override fun onResumeClick() {
                super.onResumeClick()
                ContentReporter.reportPlay(this@VideoDetailsActivity, 2, videoId, fromPos)
            }

            // On a video's first start, a history row is saved, then a play with code 1 and a read
            // are reported.
            override fun onFirstPlay() {
                super.onFirstPlay()
                // Skipped until the detail has loaded, because the item id is still empty before
                // then.
                if (!TextUtils.isEmpty(informationInfo?.getItem_id())) {
                    val history = HistoryBean(
                        informationInfo?.getItem_id() ?: "",
                        "video",
                        videoDetailHolder.title,
                        informationInfo?.getUinfo()?.getNickname() ?: "",
                        informationInfo?.getComment_count()?.toString(),
                        videoDetailHolder.imageUrl,
                        videoDetailHolder.duration.toString(),
                        System.currentTimeMillis()
                    )
                    // saveOrUpdateAsync with the condition item_id = ? updates the existing row
                    // for this item or inserts one, so repeat views keep one record; the listener
                    // is empty.
                    history.saveOrUpdateAsync("item_id = ?", informationInfo?.getItem_id() ?: "")
                        .listen { }
                }
                ContentReporter.reportPlay(this@VideoDetailsActivity, 1, videoId, fromPos)
                ContentReporter.reportRead(this@VideoDetailsActivity, videoId, fromPos)
            }

            override fun onReplayClick() {
                super.onReplayClick()
                ContentReporter.reportPlay(this@VideoDetailsActivity, 4, videoId, fromPos)
            }

            override fun onSeekFinished() {
                super.onSeekFinished()
                ContentReporter.reportPlay(this@VideoDetailsActivity, 5, videoId, fromPos)
            }

            override fun onPlayFinished() {
                super.onPlayFinished()
                ContentReporter.reportPlay(this@VideoDetailsActivity, 3, videoId, fromPos)
            }

            // Reporting and the guide preference run on every call. The unlock animation and the
            // EventBus broadcast run only once per video, guarded by validRead, which
            // resetPlayerState clears for the next video.
            override fun onValidRead() {
                super.onValidRead()
                ContentReporter.reportValidRead(this@VideoDetailsActivity, videoId, fromPos)
                GuideConsultPrefs.setInt("Guide_Valid_Read", 1)
                if (validRead) return
                validRead = true
                showVideoDetailAnimation()

                // Posted as an Intent carrying the action and a consult_id extra; onMessageEvent
                // in this activity does not handle this action.
                val intent = Intent("action_event_bus_video_valid_read")
                intent.putExtra("consult_id", videoId)
                EventBus.getDefault().post(intent)
            }

            // Plays a random entry of the recommend list in place; Random().nextInt(size) returns
            // an index from 0 up to size minus one, so five items give 0 to 4.
            override fun onPlayNext() {
                super.onPlayNext()
                resumePlayer()
                playRelationVideo(videoInfo?.getRecommend()?.get(Random().nextInt(videoInfo?.getRecommend()?.size
                        ?: 0)))
            }

            // Slide locking follows fullscreen: lockSlide(true) on entry and lockSlide(false) on
            // exit, each before the player's own handling.
            override fun onEnterFullscreen() {
                lockSlide(true)
                super.onEnterFullscreen()
            }

            override fun onExitFullscreen() {
                lockSlide(false)
                super.onExitFullscreen()
            }

        })
    }

    /**
     * The comment-detail sheet starts hidden; its state callback dims the detail container
     * background to alpha 100 while expanded and restores 255 when it is collapsed or hidden.
     */
    private fun setupBottomSheet() {
        ivBack.setOnClickListener {
            // ClickThrottle drops rapid repeat taps per view id.
            if (ClickThrottle.isRapidTapFor(R.id.ivBack)) {
                return@setOnClickListener
            }
            onBackPressedSupport()
        }
        bottomSheetBehavior = BottomSheetBehavior.from(mLayoutCommentFragment)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        videoDetailContainer?.background?.alpha = 255
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        videoDetailContainer?.background?.alpha = 100
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * Removes the comment list fragment and clears the field so addCommentFragment can attach a
     * new one; it does nothing when no fragment is attached.
     */
    private fun removeCommentFragment() {
        if (commentFragment != null) {
            supportFragmentManager.beginTransaction().remove(commentFragment!!).commit()
            commentFragment?.onDestroy()
            commentFragment = null
        }
    }

    /**
     * Waits 200ms, then starts playback only if the page is still resumed, the player exists, is
     * not already playing, has no dialog over it and is not in state 6; all checks run when the
     * task runs, not when it is posted.
     */
    private fun autoPlayVideo() {
        vflVideoContent?.postDelayed({
            if (isResumed && vflVideoContent != null && !vflVideoContent.isPlaying() && !vflVideoContent.isDialogShowing() && vflVideoContent.state != 6) {
                vflVideoContent.startPlayback()
            }
        }, 200)

    }

    /**
     * Clears isCommentScrolled before reloading, so the scroll listener triggers this at most once
     * until the flag is set again.
     */
    private fun resetCommentState() {
        isCommentScrolled = false
        commentFragment?.loadComments()
    }

    /**
     * Fills the page from informationInfo once the presenter has answered. Everything inside run
     * is skipped when the detail is null, which leaves only the praise and share listeners.
     * Writing the observed fields isFollow, isCollection, likeAction, likeCount and commentCount
     * redraws their controls.
     */
    private fun bindVideoInfo() {
        videoDetailContainer.visibility = View.VISIBLE
        informationInfo?.run {
            //更新关注信息
            val uid = UserManager.getUid()
            if (uid == this.getUid()) {
                //自己进入自己的视频，关注不展示
                flAttendance.visibility = View.INVISIBLE
            } else {
                flAttendance.visibility = View.VISIBLE
            }

            ImageLoader(this@VideoDetailsActivity).loadCircleImage(
                this.getUinfo()?.getAvatar() ?: "",
                ivUserAvatar,
                R.drawable.ic_default_head_circle
            )
            tvUserName.text = this.getUinfo()?.getNickname() ?: ""
            tvDate.text = getString(
                R.string.dot_date,
                TimeUtil.formatDate(this.getCreate_time() ?: "")
            )
            // The title may contain HTML markup, rendered through Html.fromHtml.
            tvVideoDes.text = Html.fromHtml(this.getTitle() ?: "")

            tvPlayCnt.text = getString(
                R.string.play_count,
                TextFormatUtils.formatWan(this.getPlay_count().toLong())
            )
            // Only the exact string "1" counts as followed or collected; null or any other value
            // gives false.
            this@VideoDetailsActivity.isFollow = "1" == this.getUinfo()?.getConcern_status()
            VideoDetailHelper.bindVideoTags(this@VideoDetailsActivity, this.getTag() ?: "", videoTag, true)

            this@VideoDetailsActivity.isCollection = "1" == this.getCollection()

            // A missing like value falls back to "0"; likeCount is written after likeAction.
            this@VideoDetailsActivity.likeAction = this.getLike() ?: "0"
            this@VideoDetailsActivity.likeCount = this.getLike_count()

            ivUserAvatar.setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.ivUserAvatar)) {
                    return@setOnClickListener
                }
                HomePageActivity.start(this@VideoDetailsActivity, informationInfo?.getUinfo()?.getUid() ?: "")
            }
            tvUserName.setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.tvUserName)) {
                    return@setOnClickListener
                }
                HomePageActivity.start(this@VideoDetailsActivity, informationInfo?.getUinfo()?.getUid() ?: "")
            }

            flAttendance.setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.flAttendance)) {
                    return@setOnClickListener
                }
                if (this@VideoDetailsActivity.isFollow) {
                    this@VideoDetailsActivity.unconcernUserRequest(informationInfo?.getUinfo()?.getUid() ?: "")
                } else {
                    this@VideoDetailsActivity.concernUserRequest(informationInfo?.getUinfo()?.getUid() ?: "")
                }
            }

            // Comment click handling depends on getCan_comment being "1"; the count is written
            // right after.
            setupCommentAction()
            this@VideoDetailsActivity.commentCount = this.getComment_count()

            mLayoutBottomComment.setOnClickListener {
                scrollToComment()
            }
            tvCostType.text = resources.getString(R.string.video_value)
            this@VideoDetailsActivity.mTextCost?.text = this.getCost() ?: ""

            mStarButton.setOnCheckedClickListener(object : StarButtonView.StarCheckedClickListener {
                override fun onCheckedClick(isChecked: Boolean) {
                    if (ClickThrottle.isRapidTapFor(R.id.mStarButton)) {
                        return
                    }
                    // Reads mStarButton.isChecked rather than the callback argument: a checked
                    // star sends a cancel request and an unchecked one a collect request, and
                    // isCollection is then set from operateSuccess.
                    if (mStarButton.isChecked) {
                        this@VideoDetailsActivity.uncheckStar(videoId)
                    } else {
                        this@VideoDetailsActivity.checkStar(videoId)
                    }
                }
            })
            //添加子评论fragment
            addCommentFragment()
            //相关视频
            bindRelationVideos(videoInfo!!.getRecommend().filterNotNull())

            // With isScrollComment set, the page jumps to comments. If commenting is allowed and
            // there are no comments yet, the input dialog opens and the follow popup waits until
            // it is dismissed; in every other case the popup is tried at once.
            if (isScrollComment) {
                scrollToComment()
                if ("1" == informationInfo?.getCan_comment() && informationInfo?.getComment_count() == 0) {
                    commentDialog.setSendListener(object : CommentInputDialog.InputSendListener {
                        override fun onDismissed() {
                            showFollowPopup()
                        }

                        override fun onSend(comment: String) {
                            submitComment(comment)
                        }
                    })
                    // Avoids showing the shared dialog a second time while it is already added.
                    if (!commentDialog.isAdded) {
                        commentDialog.show(fragmentManager, "inputComment")
                    }
                } else {
                    showFollowPopup()
                }
            } else {
                showFollowPopup()
            }
            // A video opened with validRead already true unlocks the operate bar at once.
            if (validRead) {
                showVideoDetailAnimation()
            }

        }

        // Before a valid read, the praise area only shows a toast; this listener is set even when
        // the detail is null.
        mLayoutUnOperatePraise.setOnClickListener { showResToast(R.string.valid_read_not_yet_reached) }
        ivShare.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.ivShare)) {
                return@setOnClickListener
            }
            // The share icon reports a click and opens the more dialog instead of sharing
            // directly.
            EventReporter.reportClickWithItem(
                this,
                "P_4",
                VideoDetailsActivity::class.java,
                videoId,
                informationInfo?.getUinfo()?.getUid() ?: "",
                "2"
            )
            showMoreDialog()
        }
    }

    /**
     * Pauses playback and builds the more-operations dialog from the current collect and like
     * state. The player is flagged as covered by a dialog until dismissal, which clears the flag
     * and calls releasePlayerResources.
     */
    private fun showMoreDialog() {
        pausePlayer()
        //分享图片
        var mImgUrl: String? = ""
        if (ObjectUtils.isNotEmpty(informationInfo?.getThumbnails())) {
            mImgUrl =
                informationInfo?.getThumbnails()?.get(0)?.get720Url()
        }
        val moreDialog = MoreOperateDialog.Companion.Builder()
            .setId(informationInfo?.getItem_id() ?: "")
            .setCollect(isCollection)
            .setPraiseCnt(likeCount)
            .setLike(likeAction)
            .setShareTitle(informationInfo?.getTitle() ?: "")
            .setShareContent(informationInfo?.getContent() ?: "")
            .setShareImgUrl(mImgUrl ?: "")
            .setNoInterestClickListener { type: List<String> ->
                ContentReporter.reportNoInterest(
                    this@VideoDetailsActivity,
                    informationInfo?.getItem_id() ?: "",
                    informationInfo?.getItem_type() ?: "",
                    type
                )
            }
            .setReportType(2L)
            .setHasFinder(true)
            .setHideNoInterest(true)
            .create(this)
        moreDialog.moreOperateListener = object : MoreOperateDialog.MoreOperateListener {
            override fun callback(code: Long) {
                // Result codes: 2 and -2 turn collection on and off, 7 to 10 are ignored, and 12
                // reports a click; any other code does nothing.
                when (code) {
                    2L -> {
                        isCollection = true
                    }
                    -2L -> {
                        isCollection = false
                    }
                    7L, 8L, 9L, 10L -> {
                    }
                    12L -> {
                        EventReporter.reportClickWithItem(
                            this@VideoDetailsActivity,
                            "P_3_1",
                            VideoDetailsActivity::class.java,
                            videoId,
                            informationInfo?.getUinfo()?.getUid() ?: "",
                            "2"
                        )
                    }
                }
            }

        }
        moreDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                vflVideoContent.setPopDialog(false)
                releasePlayerResources()
            }
        })
        // The flag is set just before show and cleared in the dismiss listener, so it spans the
        // dialog's lifetime.
        vflVideoContent.setPopDialog(true)
        moreDialog.show()
    }

    /**
     * When comments are allowed ("1"), tapping the action text reports a click and opens the
     * input; otherwise the count is hidden, the icon switches to the closed one and the click
     * listener is removed.
     */
    private fun setupCommentAction() {
        if ("1" == informationInfo?.getCan_comment()) {
            findViewById<TextView>(R.id.mTextCommentAction).setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.mTextCommentAction)) {
                    return@setOnClickListener
                }
                EventReporter.reportClickWithItem(
                    this,
                    "P_5_2",
                    VideoDetailsActivity::class.java,
                    informationInfo?.getItem_id() ?: "",
                    informationInfo?.getUinfo()?.getUid() ?: "",
                    "2"
                )
                this@VideoDetailsActivity.showCommentInput()
            }
        } else {
            findViewById<TextView>(R.id.mTextCommentCount).visibility = View.GONE
            findViewById<ImageView>(R.id.mImageBottomComment).setImageResource(R.drawable.ic_comment_close)
            findViewById<TextView>(R.id.mTextCommentAction).setOnClickListener(null)
            findViewById<TextView>(R.id.mTextCommentAction).text =
                getString(R.string.comment_closed)
        }
    }

    /**
     * Shows the follow guide only when the response's popup_flag is "1". The factory callback
     * dismisses and clears it; display is posted on flAttendance and anchored 15dp up beneath it.
     */
    private fun showFollowPopup() {
        if ("1" == videoInfo?.popup_flag) {
            popupWindow = GuidePopupFactory.showConsultFollowPopup(this) {
                popupWindow?.dismiss()
                popupWindow = null
            }
            if (popupWindow != null && flAttendance != null) {
                flAttendance?.post {
                    popupWindow?.showAsDropDown(flAttendance, 0, -SizeUtils.dp2px(15f))
                }
            }
        }
    }

    /**
     * Posted so positions are read after layout; when isViewAboveScreen reports the comment block
     * as clipped at its top, the page scrolls to the block's top, and otherwise it scrolls back to
     * 0.
     */
    private fun scrollToComment() {
        mScrollView.post {
            if (isViewAboveScreen(mLayoutComment)) {
                //view位于屏幕可视区域上面
                mScrollView?.scrollTo(0, mLayoutComment.top)
            } else {
                mScrollView?.scrollTo(0, 0)
            }
        }
    }

    /**
     * Used after a comment is sent to scroll past the fragment's header offset; returns early when
     * no comment fragment is attached.
     */
    private fun scrollToCommentList() {
        if (commentFragment == null) return
        mScrollView.post {
            mScrollView?.scrollTo(0, mLayoutComment.top + commentFragment!!.getHeaderOffset())
        }
    }

    /**
     * 添加评论fragment
     */
    private fun addCommentFragment() {
        // A new fragment for videoId goes into flRootFragment on each bind; when switching videos,
        // playRelationVideo removes the previous one first through resetPlayerState.
        commentFragment = CommentFragment.newInstance(videoId)
        loadRootFragment(R.id.flRootFragment, commentFragment!!)

    }

    /**
     * Unlock transition: the locked bar fades from 1 to 0.5 over 250ms and is swapped for the
     * operate bar, which then fades from 0.5 to 1 over another 250ms, 500ms in all.
     * resetPlayerState restores the locked bar's alpha to 1 so the transition can run again for
     * the next video.
     */
    private fun showVideoDetailAnimation() {
        val rootAlphaAnimator =
            ObjectAnimator.ofFloat(
                mLayoutUnOperate,
                ImageView.ALPHA, 1f, 0.5f
            )
        rootAlphaAnimator.duration = 250
        rootAlphaAnimator.interpolator = AccelerateDecelerateInterpolator()
        // The visibility swap waits for the first fade to finish, so the second fade starts on a
        // visible operate bar.
        rootAlphaAnimator.addListener(object : SimpleAnimatorListener("end") {
            override fun onAnimationDone(tag: String) {
                mLayoutUnOperate?.visibility = View.GONE
                mLayoutOperate?.visibility = View.VISIBLE
            }
        })
        val websiteAlphaAnimator =
            ObjectAnimator.ofFloat(
                mLayoutOperate,
                ImageView.ALPHA, 0.5f, 1f
            )
        websiteAlphaAnimator.duration = 250
        websiteAlphaAnimator.interpolator = AccelerateDecelerateInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(rootAlphaAnimator, websiteAlphaAnimator)
        animatorSet.start()
    }

    /**
     * 显示相关视频列表
     */
    private fun bindRelationVideos(videoList: List<RelationVideo>?) {
        if (ObjectUtils.isNotEmpty(videoList)) {
            llRelationVideo.visibility = View.VISIBLE
            // The first child is kept and added back after clearing, so binding a new video
            // replaces old rows instead of stacking them.
            val consult = llRelationVideo.getChildAt(0)
            llRelationVideo.removeAllViews()
            llRelationVideo.addView(consult)

            for ((index, relationVideo) in videoList!!.withIndex()) {
                val itemConsult = LayoutInflater.from(this)
                    .inflate(R.layout.item_video_detail_extension, null)
                val tvTitle = itemConsult.findViewById<TextView>(R.id.tvVideoTitle)
                val tvSource = itemConsult.findViewById<TextView>(R.id.tvVideoSource)
                val tvDuration = itemConsult.findViewById<TextView>(R.id.tvVideoDuration)
                val ivPic = itemConsult.findViewById<ImageView>(R.id.ivVideoBg)
                ViewUtil.applyTouchFeedback(ivPic)

                // Each row carries its RelationVideo as its tag.
                itemConsult.tag = relationVideo
                llRelationVideo.addView(itemConsult)
                // A 1dp divider goes between rows but not after the last, so three videos give
                // row, divider, row, divider, row.
                if (index < videoList.size - 1) {
                    val space = View(this)
                    ViewUtil.setBackgroundColor(this, space, R.color.color_F4F4F4)
                    val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(1f)
                    )
                    space.layoutParams = params
                    llRelationVideo.addView(space)
                }
                tvTitle.text = relationVideo.title ?: ""
                tvSource.text = getString(
                    R.string.source_and_commentcount,
                    relationVideo.uinfo?.getNickname() ?: "",
                    relationVideo.getCommentCnt()
                )
                // Rows without videos get neither a duration nor a click listener, so they cannot
                // be played.
                if (ObjectUtils.isNotEmpty(relationVideo.getVideos())) {
                    val videoDetails = relationVideo.getVideos()[0]
                    tvDuration.text =
                        VideoDetailHelper.formatDuration(videoDetails?.getDuration() ?: 0)

                    itemConsult.setOnClickListener {
                        //点击推荐上报
                        EventReporter.reportClickWithItem(
                            this,
                            "P_5_${index + 1}",
                            VideoDetailsActivity::class.java,
                            relationVideo.id,
                            "",
                            "2"
                        )
                        resumePlayer()
                        playRelationVideo(relationVideo)
                    }
                }

                if (ObjectUtils.isNotEmpty(relationVideo.getThumbnails())) {
                    val thumbnails = relationVideo.getThumbnails()[0]
                    ImageLoader(this).loadRoundImage(
                        thumbnails.get360Url() ?: "",
                        ivPic,
                        SizeUtils.dp2px(6f),
                        R.drawable.shape_grey_solid_f4_layout
                    )
                }
            }
        } else {
            llRelationVideo.visibility = View.GONE
        }
        // The listener is replaced on every bind; it handles both the comment reload near the
        // bottom and dismissing the follow popup.
        mScrollView.setOnScrollListener(
            DetailOnScrollListener(
                (this),
                llRelationVideo,
                object : DetailOnScrollListener.OnScrollListener {
                    override fun onScroll(
                        v: NestedScrollView?,
                        hasFocus: Boolean,
                        scrollX: Int,
                        scrollY: Int,
                        oldScrollX: Int,
                        oldScrollY: Int
                    ) {
                        if (v != null && v.childCount > 0) {
                            val child = v.getChildAt(0)
                            val scrollViewMeasuredHeight = v.measuredHeight
                            val childViewMeasuredHeight = child.measuredHeight
                            // distanceToEnd is the largest scrollY, child height minus view
                            // height; within 200px of it, and only while isCommentScrolled,
                            // comments reload. A 3000px child in an 1800px view gives 1200, so
                            // scrollY 1001 to 1399 qualifies.
                            val distanceToEnd =
                                childViewMeasuredHeight - scrollViewMeasuredHeight
                            val diff = scrollY - distanceToEnd
                            if (Math.abs(diff) < 200 && isCommentScrolled) {
                                resetCommentState()
                            }
                        }
                        //滚动时关闭popup
                        if (popupWindow != null && scrollY > SizeUtils.dp2px(10f)) {
                            popupWindow?.dismiss()
                            popupWindow = null
                        }
                    }

                }
            )
        )

    }

    /**
     * getLocalVisibleRect fills the view's visible part in its own coordinates; a top above 0
     * means rows at the view's top are clipped.
     */
    private fun isViewAboveScreen(view: View): Boolean {
        val bounds = Rect()
        view.getLocalVisibleRect(bounds)
        return bounds.top > 0
    }

    /**
     * Runs the follow frame animation and sums the first five frame durations to find when it
     * ends. It then pulses the label, alpha 1 to 0 to 1 and scale down to half and back, over
     * 300ms. isFollow switches to true once the pulse passes 150ms, the midpoint, where the label
     * is fully transparent.
     */
    private fun playAttendanceAnimation() {
        if (ivAttendance == null) {
            return
        }
        ivAttendance.setImageResource(R.drawable.anim_concern_unconcern)
        val animationDrawable = ivAttendance.drawable as AnimationDrawable
        animationDrawable.start()
        var totalAnimDuration = 0L
        for (i in 0 until 5) {
            totalAnimDuration += animationDrawable.getDuration(i).toLong()
        }
        tvAttendance.postDelayed({
            if (tvAttendance != null) {
                // The update listener fires on every frame, so hasRead makes it set isFollow only
                // once.
                var hasRead = false
                val alphaAnimator =
                    ObjectAnimator.ofFloat(
                        tvAttendance,
                        "alpha",
                        1f, 0f, 1f
                    )
                val scaleXAnimator =
                    ObjectAnimator.ofFloat(
                        tvAttendance,
                        "scaleX",
                        1f, 0.5f, 1f
                    )
                val scaleYAnimator =
                    ObjectAnimator.ofFloat(
                        tvAttendance,
                        "scaleY",
                        1f, 0.5f, 1f
                    )
                val animatorSet = AnimatorSet()
                animatorSet.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator)
                animatorSet.duration = 300
                animatorSet.start()
                alphaAnimator.addUpdateListener { animation ->
                    if (!hasRead && animation.currentPlayTime > 150) {
                        hasRead = true
                        isFollow = true
                    }
                }
            }
        }, totalAnimDuration)

    }

    /**
     * Draws the follow button for either state: followed uses the anim09 icon, dark text and no
     * padding, and not followed uses the anim01 icon, white text and 16 left padding; the
     * companion exposes it as setFollowState.
     */
    private fun updateAttendanceView(isConcern: Boolean) {
        if (ivAttendance == null || tvAttendance == null) {
            return
        }
        if (isConcern) {
            ivAttendance.setImageResource(R.drawable.ic_concern_anim09)
            ViewUtil.setTextColor(this, tvAttendance, R.color.color_2C2C2C)
            ViewUtil.setPadding(tvAttendance, 0, 0, 0, 0)
            tvAttendance.text = getString(R.string.already_follow)
        } else {
            ivAttendance.setImageResource(R.drawable.ic_concern_anim01)
            ViewUtil.setTextColor(this, tvAttendance, R.color.white)
            ViewUtil.setPadding(tvAttendance, 16, 0, 0, 0)
            tvAttendance.text = getString(R.string.follow)
        }
    }

    /**
     * Replaces the like and dislike buttons with the value layout. The first fades out over 100ms
     * and is then hidden; the second is made visible as its own 100ms fade-in starts. Returns
     * early when the layout is absent.
     */
    private fun switchConsultOperate() {
        if (mLayoutConsultOperate == null) {
            return
        }
        val dislikeAnimator =
            ObjectAnimator.ofFloat(
                mLayoutConsultOperate,
                ImageView.ALPHA, 1f, 0f
            )
        dislikeAnimator.setDuration(100)
        dislikeAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mLayoutConsultOperate?.visibility = View.INVISIBLE
            }
        })
        val likeAnimator =
            ObjectAnimator.ofFloat(
                mLayoutConsultValue,
                ImageView.ALPHA, 0f, 1f
            )
        likeAnimator.setDuration(100)
        likeAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationEnd(animation)
                mLayoutConsultValue?.visibility = View.VISIBLE
            }
        })

        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(dislikeAnimator, likeAnimator)
        animatorSet.start()
    }

    /*-----------共有点赞、关注、收藏接口---------------*/
    /**
     * 关注用户
     */
    private fun concernUserRequest(uid: String) {
        userConcernPresenter.concernUser(uid)
    }

    /**
     * 取消关注用户
     */
    private fun unconcernUserRequest(uid: String) {
        userConcernPresenter.unconcernUser(uid)

    }

    /**
     * 点赞资讯
     */
    private fun setLikeOperate(itemId: String, action: Int) {
        // The action comes first and the item id second, the order requestOperate takes.
        consultOperatePresenter.requestOperate(action, itemId)
    }

    /**
     * 发表评论
     */
    private fun submitComment(content: String) {
        mCommentOperatePresenter.addComment(videoId, content)
    }

    /**
     * 收藏资讯
     */
    private fun checkStar(itemId: String) {
        // Falls back to "video" as the item type when the detail has none.
        mCollectionPresenter.starConsult(itemId, informationInfo?.getItem_type() ?: "video")
    }

    /**
     * 取消收藏资讯
     */
    private fun uncheckStar(itemId: String) {
        // Cancellation takes an array, here holding just this one item.
        mCollectionPresenter.cancelStarConsult(arrayOf(itemId))
    }

    fun pausePlayer() {
        vflVideoContent?.onPause()
    }

    fun resumePlayer() {
        vflVideoContent?.initControls()
    }

    /**
     * Calls the player's togglePlayback; dialog dismissals and onResume call it.
     */
    fun releasePlayerResources() {
        vflVideoContent?.togglePlayback()
    }

    fun collapseBottomSheet() {
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Closes both comment dialogs if they are added; playRelationVideo calls this before switching
     * items.
     */
    fun dismissDialogFragment() {
        if (commentDialog.isAdded) {
            commentDialog.dismiss()
        }
        if (commentInputDialogHolder != null) {
            if (commentInputDialogHolder!!.isAdded) {
                commentInputDialogHolder?.dismiss()
            }
        }
    }

    /**
     * Pauses, points the shared dialog at submitComment, and on dismissal clears the player's
     * dialog flag and calls releasePlayerResources; the flag is set only when the dialog is
     * actually shown.
     */
    fun showCommentInput() {
        pausePlayer()
        commentDialog.setSendListener(object : CommentInputDialog.InputSendListener {
            override fun onDismissed() {
                vflVideoContent.setPopDialog(false)
                releasePlayerResources()
            }

            override fun onSend(comment: String) {
                submitComment(comment)
            }
        })
        if (!commentDialog.isAdded) {
            vflVideoContent.setPopDialog(true)
            commentDialog.show(fragmentManager, "inputComment")
        }
    }

    /**
     * 显示视频评论详情
     */
    fun showCommentDetail(commentId: String, consultId: String) {
        // Replaces the sheet content with a detail fragment for the comment and expands the sheet;
        // back press collapses it before anything else.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flCommentContent,
                CommentDetailFragment.newInstance(commentId, consultId, true)
            )
            .setAllowOptimization(true)
            .commit()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * A true status closes the page through the normal back path; null or false is ignored.
     */
    override fun onClose(status: Boolean?) {
        super.onClose(status)
        if (status != null && status) {
            onBackPressedSupport()
        }
    }

    /**
     * 播放相关视频
     */
    fun playRelationVideo(relationVideo: RelationVideo?) {
        vflVideoContent?.hidePlayNext()
        dismissDialogFragment()
        // Returns before any state changes when there is nothing playable, so the current video
        // keeps its state.
        if (relationVideo == null || !ObjectUtils.isNotEmpty(relationVideo.getVideos()) || relationVideo.getVideos()[0] == null) return
        vflVideoContent?.onStop()
        resetPlayerState()
        videoId = relationVideo.id ?: ""
        isScrollComment = false
        val videoDetails = relationVideo.getVideos()[0] ?: return
        videoDetailHolder = VideoDetailHelper.buildPlayerParams(
            videoDetails,
            relationVideo.title ?: "",
            videoId,
            163
        )
        vflVideoContent?.setVideoDetail(this@VideoDetailsActivity, videoDetailHolder)
        vflVideoContent?.setValidRead(validRead)
        // Here the valid-read time comes from the list entry straight away; showVideoDetail later
        // overwrites it from the loaded detail.
        vflVideoContent?.setValidReadTime(relationVideo.getReadNeedTime())
        vflVideoContent?.startPlayback()
        loadVideoData()
    }

    /**
     * Presenter success. It stores the response, takes the item id from it, rebuilds the player
     * parameters from the first video (or an empty VideoDetails) and starts playback only when the
     * player state is 0. It then sets next-video availability and the valid-read time, and binds
     * the page.
     */
    override fun showVideoDetail(data: VideoInfo) {
        videoInfo = data
        informationInfo = data.detail
        videoId = informationInfo?.getItem_id() ?: ""
        otherView.hideLoading()
        if (informationInfo != null) {
            val video = if (ObjectUtils.isNotEmpty(informationInfo?.getVideos())) {
                val videos = data.detail?.getVideos()
                // A null list or null first entry falls back to VideoDetails("").
                if (videos == null || videos[0] == null) VideoDetails("") else videos[0]
            } else {
                VideoDetails("")
            }
            val title = informationInfo?.getTitle()
            videoDetailHolder = VideoDetailHelper.buildPlayerParams(
                video, title, informationInfo?.getItem_id() ?: "",
                163
            )
            findViewById<VideoDetailPlayer>(R.id.vflVideoContent)?.setVideoDetail(
                this,
                videoDetailHolder
            )
            findViewById<VideoDetailPlayer>(R.id.vflVideoContent)?.setValidRead(validRead)
            if (vflVideoContent != null && vflVideoContent.state == 0) {
                vflVideoContent?.startPlayback()
            }
        }

        // The next-video control is enabled only when the recommend list is not empty.
        vflVideoContent?.setHasNext(ObjectUtils.isNotEmpty(data.getRecommend()))
        findViewById<VideoDetailPlayer>(R.id.vflVideoContent)?.setValidReadTime(
            informationInfo?.getRead_need_time() ?: 0
        )
        bindVideoInfo()
    }

    override fun showLoading() {
        // Both loading callbacks show an empty state: this one uses LoadErrorEmpty, and
        // hideLoading uses LoadDeleteEmpty plus a toast of its text.
        otherView.showEmpty(EmptyEnum.LoadErrorEmpty)
    }

    override fun hideLoading() {
        otherView.showEmpty(EmptyEnum.LoadDeleteEmpty)
        showToast(getString(EmptyEnum.LoadDeleteEmpty.text))
    }

    override fun showLoginActivity(data: RequestData) {
        // The login screen returns the pending request under request code 1002, which
        // onActivityResult replays.
        UserAuthActivity.startForResult(this, data, 1002)
    }

    override fun loadDataFail(msg: String?) {
        showToast(msg)
    }

    /**
     * Maps a failed action to a toast: 2 is silent, 1 is like, 5 follow, 6 unfollow, 3 collect
     * (shown only while the star is checked), and anything else a generic message.
     */
    override fun operateFail(action: Int) {
        var resStrId = 0
        when (action) {
            2 -> {
                return
            }
            1 -> resStrId = R.string.consult_like_fail
            5 -> resStrId = R.string.concern_failed
            6 -> resStrId = R.string.concern_cancel_failed
            3 -> {
                if (mStarButton == null || !mStarButton.isChecked) {
                    return
                }
                resStrId = R.string.collection_fail
            }
            else -> {
                resStrId = R.string.other_failed
            }

        }
        if (resStrId != 0) {
            showResToast(resStrId)
        }

    }

    /**
     * Applies a successful action: 1 is like, 3 and 4 turn collection on and off, 5 runs the
     * follow animation and 6 unfollows; any other code shows the generic failure toast.
     */
    override fun operateSuccess(action: Int, preAction: Int) {
        when (action) {
            1 -> {
                // A preAction of 909 skips the increment; any other value adds one, so 12 becomes
                // 13, and the label redraws through the likeCount observer.
                if (preAction != 909) {
                    likeCount += 1
                }
                findViewById<ImageView>(R.id.mImageConsultBlame)
                    .setImageResource(R.drawable.ic_dislike_grey)
                findViewById<ImageView>(R.id.mImageConsultLike)
                    .setImageResource(R.drawable.ic_like_red)
                // The target icon stays hidden while a heart flies along a curve from the bottom
                // like button to it, and shows again, with likeAction set to "1", when the flight
                // ends.
                findViewById<ImageView>(R.id.mImageConsultLike).visibility = View.INVISIBLE
                switchConsultOperate()
                val startPoints = IntArray(2)
                //底部“立即点赞”位置
                mImageOperateLike.getLocationInWindow(startPoints)
                val endPoints = IntArray(2)
                //显示点赞图标位置
                mImageConsultLike.getLocationInWindow(endPoints)
                val likeBezierView =
                    LikeBezierView(this)
                likeBezierView.setBitmap(R.drawable.ic_like_red)
                // The start point is moved 12dp left and the end point 12dp down from the window
                // positions of the two views.
                likeBezierView.setViewStartPoint(
                    startPoints[0] - SizeUtils.dp2px(12f),
                    startPoints[1]
                )
                likeBezierView.setViewEndPoint(
                    endPoints[0],
                    endPoints[1] + SizeUtils.dp2px(12f)
                )
                (window.decorView as ViewGroup).addView(likeBezierView)
                // The curve view was added to the window's decor view, so it draws over the page
                // layout.
                likeBezierView.startAnimation(object : LikeBezierView.OnAnimatorListener {
                    override fun onAnimatorFinish() {
                        findViewById<ImageView>(R.id.mImageConsultLike)?.visibility = View.VISIBLE
                        likeAction = "1"
                    }
                })

            }
            3 -> {
                this@VideoDetailsActivity.isCollection = true
            }
            4 -> {
                this@VideoDetailsActivity.isCollection = false
            }
            5 -> {
                this@VideoDetailsActivity.playAttendanceAnimation()
            }
            6 -> {
                this@VideoDetailsActivity.isFollow = false
            }
            else -> {
                showResToast(R.string.other_failed)
            }
        }

    }

    override fun operateCommentFail(action: Int, type: Int) {

    }

    /**
     * Back steps through layers: an expanded comment sheet collapses first, fullscreen exits next,
     * and only then does the page leave, setting backButton true, calling the superclass and then
     * finishToMainDefault.
     */
    override fun onBackPressedSupport() {
        if (bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            //如果当前界面为CommentFragment弹出
            collapseBottomSheet()
            return
        }
        //如果当前播放状态为全屏状态
        if (vflVideoContent != null && vflVideoContent.isFullscreen()) {
            vflVideoContent.exitFullscreen()
        } else {
            backButton = true
            super.onBackPressedSupport()
            finishToMainDefault()
        }
    }


    /**
     * Non-OK results are ignored. For 1002, the pending RequestData returned by login is replayed
     * on the presenter that matches its helper tag, and unknown tags are dropped; 1007 branches on
     * login state and discoverer info.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        //登录完成回调
        if (requestCode == 1002 && data != null) {
            val requestData =
                data.getSerializableExtra("operationContent") as? RequestData
            if (requestData == null || requestData.getHelperTag() == null) return
            when (requestData.getHelperTag()) {
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Like, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_DisLike -> consultOperatePresenter.request(
                    requestData
                )
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Concern, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UnConcern -> userConcernPresenter.request(
                    requestData
                )
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star_Cancel -> mCollectionPresenter.request(
                    requestData
                )
                InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_Add -> mCommentOperatePresenter.request(
                    requestData
                )
                else -> {
                }
            }
        } else if (requestCode == 1007) {
            //申请达人结果回调
            if (UserManager.isLoggedIn()) {
                //申请达人成功,进入
                val intent = Intent(this, MainActivity::class.java)
                // Index 2 is passed, and CLEAR_TOP brings an existing MainActivity forward by
                // clearing the activities above it.
                val bundle = Bundle()
                bundle.putInt("index", 2)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtras(bundle)
                ActivityUtils.startActivity(
                    ActivityUtils.getTopActivity(),
                    intent
                )
            } else if (!UserManager.isLoggedIn() && UserManager.getUserInfo().getDiscoverer() != null) {
                val discovererInfo = UserManager.getUserInfo().getDiscoverer()
                // An empty next apply date opens the apply screen; otherwise a toast is shown.
                if (TextUtils.isEmpty(discovererInfo.getNext_apply_date())) {
                    //跳转达人申请界面
                    FinderApplyActivity.start(
                        this
                    )
                } else {
                    ToastUtils2.show(getString(R.string.finder_eliminated_toast))
                }
            } else {
                ToastUtils2.show(getString(R.string.finder_eliminated_toast))
            }
        }
    }

    /**
     * Player release and presenter detach run after the superclass teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        vflVideoContent?.release()
        videoPresenter?.detach()
    }

    /**
     * Volume keys also drive the player's mute state; the event is still passed on to the
     * superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> vflVideoContent.unmute()
            KeyEvent.KEYCODE_VOLUME_DOWN -> vflVideoContent.autoMuteByVolume()
            KeyEvent.KEYCODE_VOLUME_MUTE -> vflVideoContent.mute()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs on the main thread for Intents posted on EventBus while this page is registered, from
     * onStart to onStop. Comment add and delete events change the count only for the current
     * videoId, using informationInfo's add or reduction call, or 0 when there is no detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Intent) {
        val action = event.action ?: return
        when (action) {
            "ACTION_EVENT_BUS_SEND_COMMENT" -> {
                val consultId = event.getStringExtra("consult_id")
                if (consultId != null && consultId == videoId) {
                    this@VideoDetailsActivity.commentCount =
                        informationInfo?.addCommentCount()
                            ?: 0
                    scrollToCommentList()
                }
                // The comment dialog is marked for clearing on every send event, whatever item it
                // was for.
                commentDialog.markClearPending()
            }
            "ACTION_EVENT_BUS_DELETE_COMMENT" -> {
                val consultId = event.getStringExtra("consult_id")
                if (consultId != null && consultId == videoId) {
                    this@VideoDetailsActivity.commentCount =
                        informationInfo?.reductionCommentCount()
                            ?: 0
                }
            }
            "ACTION_EVENT_BUS_USER_LOGOUT" -> {
                // Logout resets like, collect and follow state to their signed-out values.
                this@VideoDetailsActivity.likeAction = "0"
                this@VideoDetailsActivity.isCollection = false
                this@VideoDetailsActivity.isFollow = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        pausePlayer()
        vflVideoContent.initControls()
        // Reports time since startTime as leave-read time; a start at 10000ms and a pause at
        // 25000ms report 15000.
        ContentReporter.reportLeaveRead(
            this,
            videoId,
            System.currentTimeMillis() - startTime,
            fromPos
        )
    }

    override fun onResume() {
        super.onResume()
        // Marked resumed before autoplay is scheduled, so the 200ms check passes.
        isResumed = true
        autoPlayVideo()
        releasePlayerResources()
    }

    override fun onStart() {
        super.onStart()
        // Restarts the read timer each time the page becomes visible, pairing with the report in
        // onPause.
        startTime = System.currentTimeMillis()
        //注册EventBus
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        //注销EventBus
        EventBus.getDefault().unregister(this)
    }
}
