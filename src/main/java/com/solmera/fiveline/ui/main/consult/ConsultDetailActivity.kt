/*
 * Shows one article: it loads the detail by id, renders the body in a JavaScript-bridged WebView
 * sized to its content inside a scroll view, and adds tags, follow, collect and like controls,
 * related-article cards and a comment fragment. Data flows from loadData through
 * ConsultDetailPresenter into showConsultDetail. Operation results come back through
 * operateSuccess and operateFail, and comment events arrive over EventBus. All of these update
 * observable properties that redraw their views. A once-per-second valid-read task runs between
 * onResume and onPause, and the guide manager gates like, comment, follow and finish steps. The
 * top-level accessors at the end let helper classes reach internal state.
 */
package com.solmera.fiveline.ui.main.consult

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.fentarex.library.FApplication
import com.fentarex.library.thread.ThreadPool
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TextFormatUtils
import com.fentarex.library.util.ViewUtil
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.imagepreview.GPreviewBuilder
import com.fentarex.library.widgets.statusbar.StatusBarUtil
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseActivity
import com.solmera.fiveline.base.component.BaseSwipeLoadActivity
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.model.consult.ConsultDetail
import com.solmera.fiveline.model.consult.ConsultJsDataItem
import com.solmera.fiveline.model.consult.StretchDataItem
import com.solmera.fiveline.model.img.ThumbGPViewInfo
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.analytics.ContentReporter
import com.solmera.fiveline.ui.comment.CommentFragment
import com.solmera.fiveline.ui.comment.CommentInputDialog
import com.solmera.fiveline.ui.comment.presenter.CommentActionPresenter
import com.solmera.fiveline.ui.comment.view.CommentOperateView
import com.solmera.fiveline.ui.finderfunciton.FinderApplyActivity
import com.solmera.fiveline.ui.main.MainActivity
import com.solmera.fiveline.ui.main.consult.callbacks.ConsultView
import com.solmera.fiveline.ui.main.presenter.CollectPresenter
import com.solmera.fiveline.ui.main.presenter.ConsultDetailPresenter
import com.solmera.fiveline.ui.main.presenter.ConsultOperatePresenter
import com.solmera.fiveline.ui.main.view.ConsultDetailView
import com.solmera.fiveline.ui.main.view.OperateView
import com.solmera.fiveline.ui.search.SearchActivity
import com.solmera.fiveline.ui.search.common.SearchHelper
import com.solmera.fiveline.ui.user.auth.UserAuthActivity
import com.solmera.fiveline.ui.user.homepage.HomePageActivity
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter
import com.solmera.fiveline.ui.web.CommonWebActivity
import com.solmera.fiveline.util.GuidePopupFactory
import com.solmera.fiveline.utils.DetailOnScrollListener
import com.solmera.fiveline.utils.UserOperationUtil
import com.solmera.fiveline.widgets.animator.LikeBezierView
import com.solmera.fiveline.widgets.dialog.MoreOperateDialog
import com.solmera.fiveline.widgets.popup.PopupWindowUtils
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.RequestData
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_consult_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import kotlin.properties.Delegates

class ConsultDetailActivity : BaseSwipeLoadActivity(), DetailOnScrollListener.OnScrollListener, CommentOperateView, ConsultDetailView, OperateView, ConsultJsBridge.ConsultListener {

    /**
     * Set through setCommentExpanded and cleared by loadMoreComments, so a near-bottom scroll asks
     * the comment fragment for more only once per time the flag is set.
     */
    private var commentVisible = false
    /**
     * 是否直接滚动到评论区
     */
    internal var scrollToComment = false
    /**
     * Read from the "location" extra in initToolbar; the companion start does not put that extra,
     * so launches through it leave this at 0.
     */
    private var location = 0
    /**
     * Non-null only while the follow guide popup is shown. It is dismissed and nulled by its own
     * callback, by scrolling past 120dp, and in onDestroy.
     */
    private var followGuidePopup: PopupWindowUtils? = null
    private var commentFragment: CommentFragment? = null
    private var startTime = 0L
    internal var readTime = 0

    /**
     * Delegated to LikedChangeObserver with this activity; showCommentInput sets it to true when
     * the comment dialog closes and popupFlag is "1".
     */
    internal var isShowFollowGuid by LikedChangeObserver(false, this)
    /**
     * Delegated to CollectStateObserver; written from the detail, collect results, the more-dialog
     * callback and logout.
     */
    private var isCollection by CollectStateObserver(false, this)
    /**
     * Every assignment redraws both follow controls through setFollowToolbar, so follow state and
     * button text cannot drift apart.
     */
    private var isFollow by Delegates.observable(false) { _, _, newValue ->
        setFollowToolbar(newValue)
    }
    /**
     * Starts at -1 before any detail arrives; every assignment rewrites the operate-area like
     * label through TextFormatUtils.formatWan.
     */
    private var likeCount by Delegates.observable(-1L) { _, _, newValue ->
        mImageOperateLike?.text = TextFormatUtils.formatWan(newValue)
    }
    /**
     * Also -1 until showConsultDetail runs; comment-sent and comment-deleted events then add or
     * subtract one.
     */
    private var commentCount by Delegates.observable(-1L) { _, _, newValue ->
        mTextCommentCount?.text = TextFormatUtils.formatWan(newValue)
    }
    /**
     * Starts as "99" until the detail supplies b.action. A finished like animation sets it to "1"
     * and a logout event sets it to "0".
     */
    private var consultAction by OperateStateObserver("99", this)

    /**
     * Set in initToolbar from the "consultId" extra, or empty when that extra is missing. All
     * detail, comment, collect and report calls use it as their key.
     */
    internal var consultId = ""
    private var title: String? = ""
    private var uid = ""
    internal var fromPos: String? = ""
    internal var popupFlag = ""
    /**
     * Filled in showConsultDetail from the detail's thumbnails and given screen bounds by
     * setThumbBounds just before the image preview opens.
     */
    private var thumbViewInfoList = ArrayList<ThumbGPViewInfo>()
    // 有效阅读引导标志位
    internal var guideEnabled = true
    /**
     * Stays -1 until showConsultDetail copies b.vailTime; while it is -1, scheduleValidRead posts
     * nothing.
     */
    internal var validTime = -1
    /**
     * Runs the valid-read task. It is cleared in onPause and onDestroy, and nulled in onDestroy so
     * later posts through the safe call are skipped.
     */
    private var callbackHandler: Handler? = Handler()
    /**
     * Carries the delayed replaceSrc calls from image downloads back to the WebView; its pending
     * posts are removed in onDestroy.
     */
    private val swipeHandler = BaseActivity.WeakHandler(this)

    /**
     * Each presenter is created on first use with this activity as its view, so none is built
     * until a matching action or load happens.
     */
    private val mConsultDetailPresenter by lazy { ConsultDetailPresenter(this) }
    internal val mConsultOperatePresenter by lazy { ConsultOperatePresenter(this) }
    private val mUserConcernPresenter by lazy { UserFollowPresenter(this) }
    private val mCommentOperatePresenter by lazy { CommentActionPresenter(this) }
    private val mCollectOperatePresenter by lazy { CollectPresenter(this) }

    /**
     * The same dialog instance serves the bottom comment action and showCommentInput. Both replace
     * its send listener before showing it.
     */
    private val commentDialog by lazy { CommentInputDialog.newInstance(getString(R.string.comment_good_hint)) }
    /**
     * Every guide step goes through this manager: requestPage, setLoading and loadConsult calls,
     * including the one in finish.
     */
    private val mConsultGuide: ConsultView by lazy { GuideDialogManager(fragmentManager) }

    // 每秒累计阅读时长，达到有效阅读时长后展示操作区
    private val validReadTask = CallbackRunnable(ValidReadCounter(this))

    /**
     * Applies the transparent status bar before the layout id is returned, and initViews applies
     * it again after the views are bound.
     */
    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        applyTransparentStatusBar()
        return R.layout.activity_consult_detail
    }

    /**
     * Wires the listeners that do not depend on loaded data; handlers that need the author id or
     * the detail are set later in showConsultDetail.
     */
    private fun initViews() {
        StatusBarUtil.setStatusBarMode(window, true)
        applyTransparentStatusBar()

        mImageHomePageBack.setOnClickListener {
            finish()
        }

        // ClickThrottle drops rapid repeat taps keyed by the view id; the same guard is used on
        // most clickable views here.
        mLayoutBottomComment.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.mLayoutBottomComment)) {
                return@setOnClickListener
            }
            scrollToCommentArea()
        }

        // A checked star button sends a cancel request for this id, and an unchecked one sends a
        // star request typed "article". The result comes back as action 3 or 4 in operateSuccess.
        mStarButton.setOnCheckedClickListener { checked ->
            if (checked) {
                mCollectOperatePresenter.cancelStarConsult(arrayOf(consultId))
            } else {
                mCollectOperatePresenter.starConsult(consultId, "article")
            }
        }

        // The placeholder operate area only shows a toast, because likes become possible once
        // showOperateAnimation swaps in the real operate area.
        mLayoutUnOperatePraise.setOnClickListener {
            showResToast(R.string.valid_read_not_yet_reached)
        }

        mTextDisclaimer.setOnClickListener {
            CommonWebActivity.start(this, H5UrlPrefs.getString("disclaimer", ""), getString(R.string.consult_disclaimer), true)
        }

        // Toolbar avatar and follow button start fully transparent; onScroll fades them in as the
        // page scrolls down.
        mImageToolbarConsult.alpha = 0f
        mLayoutToolbarFollow.alpha = 0f
    }

    /**
     * Posts the valid-read task one second ahead and re-enables guides. It does nothing until the
     * detail has set validTime, and onPause removes the post again.
     */
    private fun scheduleValidRead() {
        if (validTime == -1) {
            return
        }
        guideEnabled = true
        callbackHandler?.postDelayed(validReadTask, 1000L)
    }

    /**
     * Fades the placeholder operate area from 1 to 0.5 over 250ms. Only when that ends are the
     * layouts swapped, and then the real area fades from 0.5 to 1. Both fades run in sequence for
     * about 500ms in total.
     */
    private fun showOperateAnimation() {
        val hideUnOperateAnim = ObjectAnimator.ofFloat(mLayoutUnOperate, View.ALPHA, 1f, 0.5f).apply {
            duration = 250L
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    mLayoutUnOperate.visibility = View.GONE
                    mLayoutOperate.visibility = View.VISIBLE
                }
            })
        }
        // Begins at 0.5 so the newly visible layout continues from the alpha the hidden one ended
        // on.
        val showOperateAnim = ObjectAnimator.ofFloat(mLayoutOperate, View.ALPHA, 0.5f, 1f).apply {
            duration = 250L
            interpolator = AccelerateDecelerateInterpolator()
        }
        AnimatorSet().apply {
            playSequentially(hideUnOperateAnim, showOperateAnim)
            start()
        }
    }

    /**
     * The popup is created first and shown after layout through post. That way the anchor has its
     * final position, and the popup sits 10dp higher than a plain drop-down.
     */
    internal fun showFollowGuide() {
        followGuidePopup = GuidePopupFactory.showFinderPopup(this) {
            followGuidePopup?.dismiss()
            followGuidePopup = null
        }
        if (followGuidePopup != null && mLayoutUserConcern != null) {
            mLayoutUserConcern?.post {
                followGuidePopup?.showAsDropDown(mLayoutUserConcern, 0, -SizeUtils.dp2px(10f))
            }
        }
    }

    /**
     * Replaces whatever is in the comment container with a new fragment for this id, so repeated
     * calls do not stack fragments.
     */
    private fun addCommentFragment() {
        commentFragment = CommentFragment.newInstance(this.consultId)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.mLayoutComment, commentFragment!!)
                .setReorderingAllowed(true)
                .commit()
    }

    /**
     * Clears the flag before loading, so further scroll events near the bottom do not request
     * another page until setCommentExpanded(true) runs again.
     */
    private fun loadMoreComments() {
        commentVisible = false
        commentFragment?.loadComments()
    }

    /**
     * Scrolls to the comment container's top plus the fragment's header offset; the post defers
     * the scroll until pending layout has run.
     */
    private fun scrollToCommentBottom() {
        if (null != commentFragment) {
            mScrollView.post {
                mScrollView.scrollTo(0, mLayoutComment.top + commentFragment!!.getHeaderOffset())
            }
        }
    }

    /**
     * A positive top in the comment layout's local visible rect means part of it above that edge
     * is off screen, so the page jumps to its top; otherwise the page returns to the very top.
     */
    internal fun scrollToCommentArea() {
        mScrollView.post {
            if (isTopVisible(mLayoutComment)) {
                mScrollView.scrollTo(0, mLayoutComment.top)
            } else {
                mScrollView.scrollTo(0, 0)
            }
        }
    }

    /**
     * Puts the operate area about mid-screen. For example, with a 2000px screen and the area's top
     * at 3500, it scrolls to 3500 - 1000 = 2500.
     */
    private fun scrollToOperateArea() {
        val height = resources.displayMetrics.heightPixels / 2
        if (mLayoutParentOperate != null && mScrollView != null) {
            mScrollView.post {
                mScrollView.scrollTo(0, mLayoutParentOperate.top - height)
            }
        }
    }

    /**
     * Fades out the operate layout over 100ms and makes it invisible, then fades in the value
     * layout and makes it visible when that second fade begins.
     */
    private fun switchOperateAnimation() {
        val toValueAnim = ObjectAnimator.ofFloat(mLayoutConsultOperate, View.ALPHA, 1f, 0f).apply {
            duration = 100L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mLayoutConsultOperate.visibility = View.INVISIBLE
                }
            })
        }
        val fromAnim = ObjectAnimator.ofFloat(mLayoutConsultValue, View.ALPHA, 0f, 1f).apply {
            duration = 100L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mLayoutConsultValue.visibility = View.VISIBLE
                }
            })
        }
        AnimatorSet().apply {
            playSequentially(toValueAnim, fromAnim)
            start()
        }
    }

    /**
     * Loads the follow animation drawable and sums the durations of its first five frames. After
     * that delay the follow text pulses, and isFollow is set to true partway through.
     */
    private fun playAttendanceAnimation() {
        ivAttendance.setImageResource(R.drawable.anim_concern_unconcern)
        val animationDrawable: AnimationDrawable = ivAttendance.drawable as AnimationDrawable
        animationDrawable.start()
        var time = 0L
        // The delay covers frames 0 to 4; for example, five 80ms frames give a 400ms wait before
        // the text pulse starts.
        for (i in 0..4) {
            time += animationDrawable.getDuration(i)
        }
        // The view may already be gone when the delay fires, so the null check skips the text
        // animation in that case.
        tvAttendance.postDelayed({
            if (tvAttendance == null) {
                return@postDelayed
            }

            var gone = false
            // Alpha and scale run 1 to 0 to 1 and 1 to 0.5 to 1 together over 300ms. The midpoint
            // is reached at 150ms.
            val alphaAnim = ObjectAnimator.ofFloat(tvAttendance, "alpha", 1f, 0f, 1f)
            val scaleXa = ObjectAnimator.ofFloat(tvAttendance, "scaleX", 1f, 0.5f, 1f)
            val scaleYa = ObjectAnimator.ofFloat(tvAttendance, "scaleY", 1f, 0.5f, 1f)
            AnimatorSet().apply {
                play(alphaAnim).with(scaleXa).with(scaleYa)
                duration = 300
                start()
            }
            // After 150ms the text is at its smallest and faintest point, so setting isFollow then
            // swaps the label to the followed state while it is hardly visible. The gone flag
            // makes that happen once.
            alphaAnim.addUpdateListener {
                if (gone) {
                    return@addUpdateListener
                }
                if (it.currentPlayTime > 150L) {
                    if (tvAttendance == null) {
                        return@addUpdateListener
                    }
                    isFollow = true
                    gone = true
                }
            }
        }, time)
    }

    /**
     * Builds one related-article card from a detail's stretch item, with its title, an optional
     * source, a comment count and an optional rounded image.
     */
    private fun createExtensionView(bean: StretchDataItem, position: Int): View {

        val view = LayoutInflater.from(this).inflate(R.layout.item_consult_detail_extension, null)
        val title = view.findViewById<TextView>(R.id.mTextExtensionTitle)
        val temp = view.findViewById<TextView>(R.id.mTextExtensionTips)
        val iv = view.findViewById<ImageView>(R.id.mImageExtension)
        ViewUtil.resetView(iv)
        val sBuilder = StringBuilder()
        // With a source the tip reads like "Source  12评"; without one it holds only the formatted
        // count and the "评" suffix.
        if (bean.from.isNotEmpty()) {
            sBuilder.append(bean.from)
            sBuilder.append("  ")
        }
        sBuilder.append(TextFormatUtils.formatWan(bean.commentCount.toLong())).append("评")
        title.text = bean.title
        temp.text = sBuilder.toString()
        // An empty image URL hides the thumbnail instead of loading a placeholder.
        if (bean.image.isEmpty()) {
            iv.visibility = View.GONE
        } else {
            iv.visibility = View.VISIBLE
            ImageLoader(this).loadRoundImage(bean.image, iv, SizeUtils.dp2px(6f), R.drawable.shape_grey_solid_f4_layout)
        }
        // The click reports the card by its one-based position, for example P_5_2 for index 1. It
        // then opens that article in a new detail screen and calls finishToMain(1).
        view.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.mLayoutExtensionParent)) {
                return@setOnClickListener
            }

            //资讯详情界面---底部延伸卡片
            EventReporter.reportClickWithItem(this, "P_5_${position + 1}", ConsultDetailActivity::class.java, bean.id, "", "1")
            start(this, bean.id, false, "P")
            finishToMain(1)
        }
        return view
    }

    /**
     * Converts the image rectangles reported by the page script into screen pixels, so the preview
     * can animate from each image's on-screen spot.
     */
    private fun setThumbBounds(list: List<ConsultJsDataItem.DataBean>?) {
        list ?: return
        // Screen y of the web content: the WebView's top plus 44dp and the status bar height.
        val top = JsBridgeWebView.top + SizeUtils.dp2px(44f) + getStatusBarHeight()
        for (i in 0 until thumbViewInfoList.size) {
            // Only as many bounds are set as both lists share; extra thumbnails keep whatever
            // bounds they had.
            if (i >= list.size) {
                return
            }
            // Script coordinates are in dp and are offset by the 18dp side margin used in resize.
            // Example at density 3: left 10 gives 30 + 54 = 84px, and width 200 gives a right edge
            // of 684px.
            val left = SizeUtils.dp2px(list[i].left.toFloat()) + SizeUtils.dp2px(18f)
            // Subtracting scrollY gives the position in the window. With a top of 804, item top
            // 100 (300px) and scrollY 300, the rect starts at y 804.
            val height = top + SizeUtils.dp2px(list[i].top.toFloat()) - mScrollView.scrollY
            val rect = Rect(left, height, left + SizeUtils.dp2px(list[i].width.toFloat()),
                    height + SizeUtils.dp2px(list[i].height.toFloat()))
            thumbViewInfoList[i].setBounds(rect)
        }
    }

    /**
     * Used only by scrollToCommentArea; see that method for how the result picks the scroll
     * target.
     */
    private fun isTopVisible(view: View): Boolean {
        val rect = Rect()
        view.getLocalVisibleRect(rect)
        return rect.top > 0
    }

    /**
     * Builds the more-operations dialog from the current collect, like-count and like-state
     * values, with share data taken from the detail.
     */
    private fun showMoreDialog(bean: ConsultDetail) {
        val moreOperateDialog = MoreOperateDialog.Companion.Builder()
                .setId(bean.id)
                .setCollect(isCollection)
                .setPraiseCnt(likeCount.toInt())
                .setLike(consultAction)
                .setNoInterestClickListener { list ->
                    ContentReporter.reportNoInterest(this, bean.id, "article", list)
                }
                .setShareTitle(bean.title)
                .setShareContent(bean.content)
                .setShareImgUrl(bean.imgUrl)
                .setReportType(1L)
                .setHasFinder(true)
                .setHideNoInterest(true)
                .create(this)
        moreOperateDialog.show()
        // The listener is set after show(); callback types 2 and -2 set the collect flag, and type
        // 12 only reports a click.
        moreOperateDialog.moreOperateListener = object : MoreOperateDialog.MoreOperateListener {
            override fun callback(type: Long) {
                when (type) {
                    2L -> {
                        isCollection = true
                    }
                    -2L -> {
                        isCollection = false
                    }
                    12L -> {
                        EventReporter.reportClickWithItem(this@ConsultDetailActivity, "P_3_1", ConsultDetailActivity::class.java, consultId, uid, "1")
                    }
                }
            }
        }
    }

    /**
     * Called with true by the guide step after a comment is sent; onScroll needs this flag to be
     * set before it loads more comments.
     */
    fun setCommentExpanded(expanded: Boolean) {
        commentVisible = expanded
    }

    /**
     * JavaScript is enabled and two bridges are added: this activity as App, exposing resize, and
     * a ConsultJsBridge as SuperCall, which delivers image taps to onData.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadJsBridge(texts: String) {
        JsBridgeWebView.settings.builtInZoomControls = false
        JsBridgeWebView.settings.setSupportZoom(false)
        JsBridgeWebView.settings.displayZoomControls = false
        JsBridgeWebView.settings.javaScriptEnabled = true
        JsBridgeWebView.addJavascriptInterface(this, "App")
        JsBridgeWebView.addJavascriptInterface(ConsultJsBridge(this), "SuperCall")
        // The article HTML is loaded from a string with no base URL, so links and images resolve
        // only as absolute addresses.
        JsBridgeWebView.loadDataWithBaseURL(null, texts,
                "text/html", "utf-8", null)
        JsBridgeWebView.settings.setAllowUniversalAccessFromFileURLs(false)
        JsBridgeWebView.settings.allowFileAccess = true
        JsBridgeWebView.settings.setAllowFileAccessFromFileURLs(false)
        JsBridgeWebView.settings.allowContentAccess = true
        // The settings above are changed after loading starts, and the client is set last; all of
        // them are in place before the page callbacks below run.
        JsBridgeWebView.webViewClient = object : WebViewClient() {

            // Once the page loads, the body's height is passed back through App.resize so the
            // WebView can grow to show the whole article inside the outer scroll view.
            override fun onPageFinished(view: WebView?, url: String?) {
                JsBridgeWebView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)")
                JsBridgeWebView.loadUrl("javascript:clearEmpty()")
                super.onPageFinished(view, url)
            }

            // Returning true keeps every navigation request inside the article from loading in
            // this WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return true
            }

            // For http image URLs that carry the resize marker, the WebView gets a placeholder
            // from assets at once, and the full image is downloaded in the background.
            override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
                url?.run {
                    if (url.startsWith("http") && url.contains("x-oss-process=image/resize,w_720")) {
                        try {
                            // 后台下载原图，完成后替换页面中的图片地址
                            ThreadPool.execute(Runnable {
                                // Glide's submitted target blocks on get(), which is why this runs
                                // on ThreadPool rather than the WebView's request thread.
                                val futureTarget = Glide.with(FApplication.getContext()).downloadOnly().load(url).submit()
                                val file = futureTarget.get()
                                // The downloaded file path is appended to the content URI prefix;
                                // the page's replaceSrc is then called with the old and new
                                // addresses.
                                val tagUrl = "content://com.solmera.fiveline.consutl.image" + file.absolutePath
                                val urlNew = "javascript:replaceSrc(\"$url\",\"$tagUrl\")"
                                // The swap is posted to the main thread through swipeHandler 300ms
                                // later, because loadUrl must run on the UI thread.
                                swipeHandler.postDelayed({
                                    JsBridgeWebView.loadUrl(urlNew)
                                }, 300)
                            })
                            // If opening the asset or starting the download throws, the error is
                            // swallowed and the method falls through to null.
                            val loadingInput = assets.open("wwwResource/loading.png")
                            return WebResourceResponse("image/jpeg", "base64", loadingInput)
                        } catch (e: Throwable) {
                        }
                    }
                }
                // Null lets the WebView load the resource itself, which covers every URL that is
                // not intercepted.
                return null
            }
        }
    }

    /**
     * Tags are space-separated, so "a  b" gives ["a", "b"] after empty pieces are dropped. An
     * empty or all-space string hides the tag view.
     */
    private fun setTags(tags: String) {
        val list = tags.split(" ").filter { it.isNotEmpty() }
        if (tags.isNotEmpty() && ObjectUtils.isNotEmpty(list)) {
            mTagViewConsult.visibility = View.VISIBLE
            mTagViewConsult.setTags(list)
            mTagViewConsult.setOnTagClickListener { _, any ->
                EventReporter.reportClickWithItem(this, "P_6", SearchActivity::class.java, "", "", "")
                SearchHelper.toSearchResultPage(this, any.toString(), 0)
            }
        } else {
            mTagViewConsult.visibility = View.GONE
        }
    }

    /**
     * Redraws both the toolbar follow button and the in-page follow control, and rebinds their
     * clicks to unfollow or follow to match the new state.
     */
    private fun setFollowToolbar(isFollow: Boolean) {
        if (isFollow) {
            mImageToolbarFollow.visibility = View.GONE
            mTextToolbarFollow.text = getString(R.string.already_follow)
            mTextToolbarFollow.setTextColor(ContextCompat.getColor(this, R.color.text_color_C9C9C9))

            ivAttendance.setImageResource(R.drawable.ic_concern_anim09)
            ViewUtil.setMargins(tvAttendance, 0, 0, 0, 0)
            ViewUtil.setTextColor(this, tvAttendance, R.color.color_2C2C2C)
            tvAttendance.text = getString(R.string.already_follow)
            // The toolbar button only acts once it is visible (alpha above 0), so taps on the
            // faded-out toolbar do nothing.
            mLayoutToolbarFollow.setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.mLayoutToolbarFollow)) {
                    return@setOnClickListener
                }
                if (mLayoutToolbarFollow.alpha > 0) {
                    mUserConcernPresenter.unconcernUser(uid)
                }
            }
            mLayoutUserConcern.setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.mLayoutUserConcern)) {
                    return@setOnClickListener
                }
                mUserConcernPresenter.unconcernUser(uid)
            }
        } else {
            // The unfollowed state adds an 8dp left margin and white text, where the followed
            // state has no margin and dark text.
            mImageToolbarFollow.visibility = View.VISIBLE
            mTextToolbarFollow.visibility = View.VISIBLE
            mTextToolbarFollow.text = getString(R.string.follow)
            mTextToolbarFollow.setTextColor(ContextCompat.getColor(this, R.color.text_color_2C2C2C))

            ivAttendance.setImageResource(R.drawable.ic_concern_anim01)
            ViewUtil.setMargins(tvAttendance, SizeUtils.dp2px(8f), 0, 0, 0)
            ViewUtil.setTextColor(this, tvAttendance, R.color.white)
            tvAttendance.text = getString(R.string.follow)

            mLayoutToolbarFollow.setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.mLayoutToolbarFollow)) {
                    return@setOnClickListener
                }
                if (mLayoutToolbarFollow.alpha > 0) {
                    mUserConcernPresenter.concernUser(uid)
                }
            }
            mLayoutUserConcern.setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.mLayoutUserConcern)) {
                    return@setOnClickListener
                }
                mUserConcernPresenter.concernUser(uid)
            }
        }
    }

    /**
     * 点击文章中的图片放大
     */
    override fun onData(pos: Int, list: MutableList<ConsultJsDataItem.DataBean>?) {
        // Bounds must be updated before the preview starts, since they depend on the current
        // scroll position when the image is tapped.
        setThumbBounds(list)
        GPreviewBuilder.from(this)
                .setData(thumbViewInfoList)
                .setCurrentIndex(pos)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start()
    }

    /**
     * 滚动曝光监听
     */
    override fun onScroll(view: NestedScrollView?, isDown: Boolean, dx: Int, dy: Int, scrollHeight: Int, contentHeight: Int) {
        // Toolbar alpha follows scroll distance up to 200dp; at density 3 that is 600px, so dy 300
        // gives alpha 0.5 and anything from 600 up gives 1.
        if (dy >= SizeUtils.dp2px(200f)) {
            mImageToolbarConsult.alpha = 1f
            mLayoutToolbarFollow.alpha = 1f
        } else {
            mImageToolbarConsult.alpha = dy.toFloat() / SizeUtils.dp2px(200f)
            mLayoutToolbarFollow.alpha = dy.toFloat() / SizeUtils.dp2px(200f)
        }
        // 关注引导隐藏
        if (followGuidePopup != null && dy > SizeUtils.dp2px(120f)) {
            // The follow guide is closed once the page scrolls past 120dp, while the toolbar is
            // still fading in.
            followGuidePopup?.dismiss()
            followGuidePopup = null
        }
        // The rest measures how close the page is to the bottom, so it needs a scroll view with at
        // least one child.
        if (view == null || view.childCount <= 0) {
            return
        }
        val scrollViewChild = view.getChildAt(0)
        // diff is the maximum scroll; for example, content 5000px in a 2000px view gives 3000, and
        // any dy from 2801 to 3199 counts as near the bottom.
        val diff = scrollViewChild.measuredHeight - view.measuredHeight

        if (Math.abs(dy - diff) < 200 && commentVisible) {
            loadMoreComments()
        }
    }

    /**
     * 资讯详情信息回调
     */
    override fun showConsultDetail(b: ConsultDetail) {
        // The detail handler first asks the guide manager for the finish step; the callback's flag
        // decides whether swiping to close is locked.
        mConsultGuide.requestPage(ConsultView.constants.guideFinish()) {
            lockSlide(!it)
        }
        // The author id is used for follow, home-page and report calls; it is empty until this
        // runs.
        uid = b.uid
        isCollection = b.isCollection
        isFollow = b.isFollow
        popupFlag = b.popup_flag

        // Thumbnails are appended to thumbViewInfoList, so their order matches the image indexes
        // the page script passes to onData.
        for (info in b.mThumbViewInfoList) {
            thumbViewInfoList.add(ThumbGPViewInfo(info.url, info.width, info.height))
        }

        // Follow controls are made invisible on the user's own articles, though they still take up
        // their space.
        if (UserOperationUtil.getUserID() == uid) {
            mLayoutToolbarFollow.visibility = View.INVISIBLE
            mLayoutUserConcern.visibility = View.INVISIBLE
        }
        // The more button and the share button open the same dialog for this detail and differ
        // only in their report code.
        mImageToolbarMore.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.mImageToolbarMore)) {
                return@setOnClickListener
            }
            EventReporter.reportClickWithItem(this, "P_3", SearchActivity::class.java, "", "", "")
            showMoreDialog(b)
        }

        ivShare.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.ivShare)) {
                return@setOnClickListener
            }
            EventReporter.reportClickWithItem(this, "P_4", SearchActivity::class.java, "", "", "")
            showMoreDialog(b)
        }

        mImageConsultAvatar.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.mImageConsultAvatar)) {
                return@setOnClickListener
            }
            HomePageActivity.start(this, uid)
        }

        mTextConsultUserName.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.mTextConsultUserName)) {
                return@setOnClickListener
            }
            HomePageActivity.start(this, uid)
        }

        // The toolbar avatar only opens the home page when at least half faded in, which means
        // about 100dp of scrolling.
        mImageToolbarConsult.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.mImageToolbarConsult)) {
                return@setOnClickListener
            }
            if (mImageToolbarConsult.alpha >= 0.5f) {
                HomePageActivity.start(this, uid)
            }
        }

        // With validTime set, onResume or guide helpers can start the valid-read timer through
        // scheduleValidRead.
        validTime = b.vailTime

        // One read report is sent for each loaded detail, tagged with the position the screen was
        // opened from.
        ContentReporter.reportRead(this, consultId, fromPos)

        // Assigning replaces the -1 start value and updates the label through the observable.
        commentCount = b.commentCount.toLong()

        mLayoutConsultTips?.visibility = View.VISIBLE

        mTextConsultTitle?.text = Html.fromHtml(b.title)
        ImageLoader(this).loadCircleImage(b.userAvatar, mImageConsultAvatar, R.drawable.ic_default_head_circle)
        ImageLoader(this).loadCircleImage(b.userAvatar, mImageToolbarConsult, R.drawable.ic_default_head_circle)

        // 限定用户昵称长度为（动态计算）
        val userNameLength = (resources.displayMetrics.widthPixels - SizeUtils.dp2px(235f)) / SizeUtils.dp2px(13f)
        // The name's maximum length depends on the screen width. For 1080px at density 3, (1080 -
        // 705) / 39 = 9, so names shorter than 8 are kept whole and others become their first 8
        // characters plus "...".
        val userNameText = if (b.userName.length < userNameLength - 1) b.userName else "${b.userName.subSequence(0, userNameLength - 1)}..."
        mTextConsultUserName?.text = userNameText

        mTextConsultTime?.text = "  •  ${b.time}"
        if (b.editor.isNotEmpty()) {
            mTextConsultEditor?.text = "${getString(R.string.consult_editor)}${b.editor}"
            mTextConsultEditor.visibility = View.VISIBLE
            mTextDivision1.visibility = View.VISIBLE
        } else {
            mTextConsultEditor.visibility = View.GONE
            mTextDivision1.visibility = View.GONE
        }
        if (b.from.isNotEmpty()) {
            mTextConsultFrom?.text = "${getString(R.string.consult_from)}${b.from}"
            mTextConsultFrom.visibility = View.VISIBLE
            mTextDivision2.visibility = View.VISIBLE
        } else {
            mTextConsultFrom.visibility = View.GONE
            mTextDivision2.visibility = View.GONE
        }

        // The body is only loaded when the detail carries HTML; with no texts the WebView stays
        // empty.
        setTags(b.tags)
        if (b.texts != null) {
            loadJsBridge(b.texts!!)
        }

        // Related cards are only built when the stretch list has items and the container already
        // holds its first child view.
        val exterData = b.stretch
        if (exterData == null || exterData.isEmpty()) {
            mLayoutExtension.visibility = View.GONE
        } else {
            // Child 0 is kept and every later child is rebuilt, so loading the detail again does
            // not stack cards.
            if (mLayoutExtension.childCount > 0) {
                mLayoutExtension.visibility = View.VISIBLE
                val refreshView = mLayoutExtension.getChildAt(0)
                mLayoutExtension.removeAllViews()
                mLayoutExtension.addView(refreshView)
                for (i in 0 until b.stretch!!.size) {
                    val view = createExtensionView(b.stretch!![i], i)
                    view.tag = b.stretch!![i]
                    mLayoutExtension.addView(view)
                    // Dividers of 0.6dp go only between cards; three items give card, line, card,
                    // line, card after the kept first child.
                    if (i < b.stretch!!.size - 1) {
                        val line = View(this)
                        ViewUtil.setBackgroundColor(this, line, R.color.color_F4F4F4)
                        line.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(0.6f))
                        mLayoutExtension.addView(line)
                    }
                }
            } else {
                mLayoutExtension.visibility = View.GONE
            }
        }

        // The scroll listener is set only after the extension container is filled, because the
        // listener is given that container.
        mScrollView.setOnScrollListener(DetailOnScrollListener(this, mLayoutExtension, this))

        // can_like only toggles whether the operate area is shown; the like state itself comes
        // from b.action further down.
        if (b.can_like) {
            mLayoutParentOperate.visibility = View.VISIBLE
        } else {
            mLayoutParentOperate.visibility = View.GONE
        }

        // With comments open, the comment action shows the input dialog and the comment fragment
        // is added. With them closed, the count is hidden and the action text shows that comments
        // are closed.
        if (b.can_comment) {
            mTextCommentAction.setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.mTextCommentAction)) {
                    return@setOnClickListener
                }

                commentDialog.setSendListener(object : CommentInputDialog.InputSendListener {

                    override fun onSend(text: String) {
                        mCommentOperatePresenter.addComment(consultId, text)
                    }

                    override fun onDismissed() {
                        mConsultGuide.setLoading(false)
                    }
                })
                // isAdded stops the same dialog being shown twice on quick taps; setLoading(true)
                // marks the guide busy until the dialog is dismissed.
                if (!commentDialog.isAdded) {
                    commentDialog.show(fragmentManager, "inputComment")
                    mConsultGuide.setLoading(true)
                }
            }
            mLayoutComment.visibility = View.VISIBLE
            addCommentFragment()
        } else {
            mTextCommentCount.visibility = View.GONE
            mImageBottomComment.setImageResource(R.drawable.ic_comment_close)
            mTextCommentAction.setOnClickListener(null)
            mTextCommentAction.text = getString(R.string.comment_closed)
            mLayoutComment.visibility = View.GONE
        }

        mTextCost.text = b.cost

        // The like state and count are set last, after the views above exist, since their
        // observers write into views.
        consultAction = b.action
        likeCount = b.likeCount.toLong()

        // The remaining detail handling runs one second later through ShowDetailAction.
        runAfterDelay(1000L, ShowDetailAction(this, b))
    }


    /**
     * Reads the launch extras and registers for EventBus before any data is loaded. The
     * isRegistered check keeps a second call from registering twice.
     */
    override fun initToolbar() {
        consultId = intent.getStringExtra("consultId") ?: ""
        scrollToComment = intent.getBooleanExtra("isScrollComment", false)
        location = intent.getIntExtra("location", 0)
        title = intent?.getStringExtra("title")
        fromPos = intent?.getStringExtra("fromPos")
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViews()
    }

    /**
     * Closing goes through the guide's finish step; finishNow, reached through FinishCallback or
     * finishStatic, calls the real Activity.finish.
     */
    override fun finish() {
        mConsultGuide.requestPage(ConsultView.constants.guideFinish(), FinishCallback(this))
    }

    internal fun finishNow() = super.finish()

    /**
     * A swipe-to-close is routed through the same guide-gated finish.
     */
    override fun onClose(isSlideToDestroy: Boolean?) {
        finish()
    }

    /**
     * Starts the detail request; the result arrives in showConsultDetail.
     */
    override fun loadData() {
        mConsultDetailPresenter.loadConsultDetail(consultId)
    }

    override fun getRecyclerView() = null

    override fun operateCommentFail(action: Int, type: Int) {
    }

    /**
     * The action codes match operateSuccess: 3 and 4 are collect and uncollect, 5 and 6 are follow
     * and unfollow.
     */
    override fun operateFail(action: Int) {
        when (action) {
            3 -> ToastUtils2.show("收藏失败")
            4 -> showToast("取消收藏失败")
            5 -> showToast("关注失败")
            6 -> showToast("取消关注失败")
        }
    }

    /**
     * Action 1 is a like: the count grows unless the source is 909, and a heart flies from the
     * operate area to the top like icon.
     */
    override fun operateSuccess(action: Int, source: Int) {
        when (action) {
            1 -> {
                if (source != 909) {
                    likeCount = likeCount + 1
                }
                // The top icon is switched to red but hidden until the flying heart lands, and
                // then the like state is set to "1".
                mImageConsultLike.setImageResource(R.drawable.ic_like_red)
                mImageConsultLike.visibility = View.INVISIBLE
                switchOperateAnimation()
                // Both points are window coordinates, so the bezier view added to the decor view
                // can draw between them across the scroll view.
                val consultLikeLocation = IntArray(2).also {
                    mImageOperateLike.getLocationInWindow(it)
                }
                val topLocation = IntArray(2).also {
                    mImageConsultLike.getLocationInWindow(it)
                }
                LikeBezierView(this).apply {
                    setBitmap(R.drawable.ic_like_red)
                    setViewStartPoint(consultLikeLocation[0] - SizeUtils.dp2px(12f), consultLikeLocation[1])
                    setViewEndPoint(topLocation[0] - SizeUtils.dp2px(8f), topLocation[1] + SizeUtils.dp2px(4f))
                    (window.decorView as ViewGroup).addView(this)
                    startAnimation(object : LikeBezierView.OnAnimatorListener {
                        override fun onAnimatorFinish() {
                            mImageConsultLike.visibility = View.VISIBLE
                            consultAction = "1"
                        }
                    })
                }
                // Both guide steps are requested in turn: the like step scrolls to the operate
                // area and swaps it in, and the comment step is handled by OperateSuccessCallback.
                mConsultGuide.requestPage(ConsultView.constants.guideLike()) {
                    scrollToOperateArea()
                    showOperateAnimation()
                }
                mConsultGuide.requestPage(ConsultView.constants.guideComment(), OperateSuccessCallback(this))
            }
            3 -> isCollection = true
            4 -> isCollection = false
            5 -> playAttendanceAnimation()
            6 -> isFollow = false
        }
    }

    /**
     * Called from page script on a background thread, so the layout change is posted to the UI
     * thread.
     */
    @JavascriptInterface
    fun resize(height: Int) {
        runOnUiThread {
            // The page reports CSS pixels, which are scaled by density; for example, 1200 at
            // density 3 gives a WebView 3600px tall, with 18dp margins at each side.
            val webViewHeight = (height * resources.displayMetrics.density).toInt()
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, webViewHeight).apply {
                setMargins(SizeUtils.dp2px(18f), 0, SizeUtils.dp2px(18f), 0)
            }
            JsBridgeWebView.layoutParams = params
        }
    }

    /**
     * Login is opened with request 1002; onActivityResult uses that code to replay the request
     * that needed login.
     */
    override fun showLoginActivity(data: RequestData) {
        UserAuthActivity.startForResult(this, data, 1002)
    }

    /**
     * Same dialog flow as the bottom comment action, but dismissing it also turns the follow guide
     * on when popupFlag is "1".
     */
    fun showCommentInput() {
        commentDialog.setSendListener(object : CommentInputDialog.InputSendListener {

            override fun onSend(text: String) {
                mCommentOperatePresenter.addComment(consultId, text)
            }

            override fun onDismissed() {
                isShowFollowGuid = popupFlag == "1"
                mConsultGuide.setLoading(false)
            }
        })
        if (!commentDialog.isAdded) {
            commentDialog.show(fragmentManager, "inputComment")
            mConsultGuide.setLoading(true)
        }
    }

    /**
     * Any result other than RESULT_OK is ignored. For handled request codes the guide reloads at
     * the end, unless 1002 returns early with no data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            1002 -> {
                if (data == null) {
                    return
                }
                // The stored request is sent again to the presenter that handles its helper tag,
                // so the action started before login goes through.
                val requestData = data.getSerializableExtra("operationContent") as? RequestData
                requestData?.apply {
                    when (helperTag) {
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Like,
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_DisLike -> {
                            mConsultOperatePresenter.request(requestData)
                        }
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Concern,
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UnConcern -> {
                            mUserConcernPresenter.request(requestData)
                        }
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star,
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_Consult_Star_Cancel -> {
                            mCollectOperatePresenter.request(requestData)
                        }
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_Add -> {
                            mCommentOperatePresenter.request(requestData)
                        }
                    }
                }
            }

            // For request 1007, a user who is already a finder goes back to MainActivity at index
            // 2 with clear-top set. Anyone else either opens the finder application or gets the
            // eliminated toast.
            1007 -> {
                if (UserOperationUtil.isFinder()) {
                    val intent = Intent(this, MainActivity::class.java)
                    val bundle = Bundle()
                    bundle.putInt("index", 2)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtras(bundle)
                    ActivityUtils.startActivity(ActivityUtils.getTopActivity(), intent)
                } else if (UserOperationUtil.isFinder().not()) {
                    if (UserOperationUtil.getUserInfo().discoverer != null) {
                        val target = UserOperationUtil.getUserInfo()
                        val discovererInfo = target.discoverer
                        // An empty next_apply_date lets the user apply; any value shows the
                        // eliminated toast instead.
                        if (TextUtils.isEmpty(discovererInfo.next_apply_date)) {
                            FinderApplyActivity.start(this)
                        } else {
                            ToastUtils2.show(getString(R.string.finder_eliminated_toast))
                        }
                    } else {
                        //被踢的普通用户，不能再申请达人
                        ToastUtils2.show(getString(R.string.finder_eliminated_toast))
                    }
                } else {
                    ToastUtils2.show(getString(R.string.finder_eliminated_toast))
                }
            }

            else -> return
        }
        // Runs after either request code has been handled; unknown codes return before this.
        mConsultGuide.loadConsult()
    }

    /**
     * Cancels pending timer and image-swap posts, closes the popup and leaves EventBus before the
     * WebView is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        callbackHandler?.removeCallbacksAndMessages(null)
        callbackHandler = null
        swipeHandler.removeCallbacksAndMessages(null)
        followGuidePopup?.dismiss()
        followGuidePopup = null
        EventBus.getDefault().unregister(this)
        if (JsBridgeWebView != null) {
            JsBridgeWebView.clearCache(true)
            // From SDK 21 the WebView is detached from its parent before destroy; on older
            // versions it is destroyed first and removed afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21
                mLayoutParentContent?.removeView(JsBridgeWebView)
                JsBridgeWebView.removeAllViews()
                JsBridgeWebView.destroy()
            } else {
                JsBridgeWebView.removeAllViews()
                JsBridgeWebView.destroy()
                mLayoutParentContent?.removeView(JsBridgeWebView)
            }
        }
        mScrollView?.clear()
    }

    /**
     * Comment and logout events arrive as Intents on the main thread; only events for this
     * consultId change the comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Intent) {
        if (event.action == null) return
        if (event.action == "ACTION_EVENT_BUS_SEND_COMMENT") {
            val id: String? = event.getStringExtra("consult_id")
            if (id != null && id == consultId) {
                // A sent comment adds one to the count and scrolls to the comments. It then asks
                // the comment guide whether to let onScroll load more, and the withdrawal guide
                // goes to MessageEventCallback.
                commentCount = commentCount + 1
                scrollToCommentBottom()
                mConsultGuide.setLoading(false)
                mConsultGuide.requestPage(ConsultView.constants.guideComment()) {
                    setCommentExpanded(it)
                }
                mConsultGuide.requestPage(ConsultView.constants.guideWithdrawal(), MessageEventCallback(this))
            }
            // Runs for every sent-comment event, including ones for other articles.
            commentDialog.markClearPending()
        } else if (event.action == "ACTION_EVENT_BUS_USER_LOGOUT") {
            // Logout resets like, collect and follow state, and their observers redraw the
            // matching views.
            consultAction = "0"
            isCollection = false
            isFollow = false

        } else if (event.action == "ACTION_EVENT_BUS_DELETE_COMMENT") {
            val id: String? = event.getStringExtra("consult_id")
            if (id != null && id == consultId) {
                commentCount = commentCount - 1
            }
        }
    }

    /**
     * Removing all callbacks stops the valid-read task while the screen is hidden; onResume can
     * post it again.
     */
    override fun onPause() {
        super.onPause()
        callbackHandler?.removeCallbacksAndMessages(null)
    }

    // 引导与有效阅读辅助类所用的入口
    fun getConsultGuideOf() = mConsultGuide
    /**
     * Public wrappers give the guide and valid-read helper classes access to private behavior
     * without exposing the private methods themselves.
     */
    fun getCallbackHandler() = callbackHandler
    fun scrollToOperate() = scrollToOperateArea()
    fun animateOperate() = showOperateAnimation()
    fun scheduleHide() = scheduleValidRead()
    fun showCurrentEmptyState() = showCommentInput()

    override fun onResume() {
        super.onResume()
        // The valid-read timer restarts on resume only while the real operate area is still hidden
        // and guides are enabled.
        if (mLayoutOperate.visibility != View.VISIBLE && guideEnabled) {
            scheduleValidRead()
        }
    }

    /**
     * Marks the guide as loading while the swipe-back gesture is in progress, and clears it when
     * the rate returns to 0.
     */
    override fun onSlide(rate: Float) {
        super.onSlide(rate)
        mConsultGuide.setLoading(rate > 0)
    }

    /**
     * The start time taken here pairs with onStop, which reports the time since then as one
     * reading span.
     */
    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    /**
     * The report is sent before super.onStop; its duration is the time since the last onStart, so
     * each stop reports only the span since the last start.
     */
    override fun onStop() {
        ContentReporter.reportLeaveRead(this, consultId, System.currentTimeMillis() - startTime, fromPos)
        super.onStop()
    }

    companion object {

        /**
         * Puts the id, scroll flag and source position under the keys initToolbar reads. Title and
         * location are not set, so those reads get nothing.
         */
        fun start(context: Context, consultId: String, scrollToComment: Boolean, fromPos: String) {
            val intent by lazy {
                Intent(context, ConsultDetailActivity::class.java).apply {
                    putExtra("consultId", consultId)
                    putExtra("isScrollComment", scrollToComment)
                    putExtra("fromPos", fromPos)
                }
            }
            context.startActivity(intent)
        }
    }
}

/**
 * Module-internal accessors let the helper classes read and change this activity's internal state
 * and call its internal methods through a passed-in instance.
 */
internal fun getOperatePresenter(a: ConsultDetailActivity) = a.mConsultOperatePresenter
internal fun getConsultId(a: ConsultDetailActivity) = a.consultId
internal fun getFromPos(a: ConsultDetailActivity) = a.fromPos
internal fun getPopupFlag(a: ConsultDetailActivity) = a.popupFlag
internal fun getReadTime(a: ConsultDetailActivity) = a.readTime
internal fun setReadTime(a: ConsultDetailActivity, time: Int) { a.readTime = time }
internal fun getValidTime(a: ConsultDetailActivity) = a.validTime
internal fun setGuideEnabled(a: ConsultDetailActivity, enabled: Boolean) { a.guideEnabled = enabled }
internal fun isScrollToComment(a: ConsultDetailActivity) = a.scrollToComment
internal fun scrollToCommentStatic(a: ConsultDetailActivity) = a.scrollToCommentArea()
internal fun setFollowStateStatic(a: ConsultDetailActivity, show: Boolean) { a.isShowFollowGuid = show }
internal fun showFollowGuideStatic(a: ConsultDetailActivity) = a.showFollowGuide()
internal fun setCollectStateOf(a: ConsultDetailActivity, collected: Boolean) { a.mStarButton?.setChecked(collected) }
internal fun finishStatic(a: ConsultDetailActivity) = a.finishNow()
