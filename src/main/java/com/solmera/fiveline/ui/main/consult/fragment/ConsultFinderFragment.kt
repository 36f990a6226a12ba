/*
 * Shows one article's detail inside a finder screen: header fields come from the serialized
 * ArticleBean given to newInstance, and the body HTML is rendered in a JavaScript-enabled WebView.
 * Matching body images are downloaded in the background and swapped into the page by a script
 * call, with a bundled placeholder served meanwhile. Image taps come back through ConsultJsBridge
 * and open a previewer at the images' on-screen bounds. A one-second tick countdown sets the flag
 * reported by isFlagged and notifies the host, while follow and unfollow go through
 * UserFollowPresenter, whose results set the observable isFollow that restyles the concern button.
 */
package com.solmera.fiveline.ui.main.consult.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.fentarex.library.FApplication
import com.fentarex.library.thread.ThreadPool
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.util.ViewUtil
import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.fentarex.library.widgets.imagepreview.GPreviewBuilder
import com.fentarex.library.widgets.tag.OnTagClickListener
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseActivity
import com.solmera.fiveline.base.component.BaseLoadFragment
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.model.consult.ConsultJsDataItem
import com.solmera.fiveline.model.consult.formatConsultData
import com.solmera.fiveline.model.finder.FinderVoteItem.ArticleBean
import com.solmera.fiveline.model.img.ThumbGPViewInfo
import com.solmera.fiveline.ui.finderfunciton.FinderBusinessActivity
import com.solmera.fiveline.ui.finderfunciton.view.FinderFlag
import com.solmera.fiveline.ui.main.consult.ConsultJsBridge
import com.solmera.fiveline.ui.main.view.OperateView
import com.solmera.fiveline.ui.user.homepage.HomePageActivity
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter
import com.solmera.fiveline.ui.web.CommonWebActivity
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.znet.RequestData
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.fragment_finder_consult.*
import kotlin.properties.Delegates

class ConsultFinderFragment : BaseLoadFragment(), FinderFlag, OperateView, ConsultJsBridge.ConsultListener {

    /**
     * Read from arguments in initData; if it stays null, bindConsultDetail shows the load-error
     * empty state.
     */
    private var consultBean: ArticleBean? = null
    /**
     * Filled in body order by bindConsultDetail; onData updates bounds in place by index, so entry
     * i must match the i-th image the page script reports.
     */
    private var thumbViewInfoList = ArrayList<ThumbGPViewInfo>()
    private var tickCount = 0  //倒计时的次数
    /**
     * Number of one-second ticks needed to finish the countdown; if it stays -1 or is 0, the first
     * tick already meets tickCount >= vailTime.
     */
    private var vailTime = -1
    /**
     * Once true, startCountdown posts nothing and isFlagged returns true; nothing resets it.
     */
    private var countdownFinished = false

    /**
     * Carries both the delayed countdown start and every tick, so removeCallbacksAndMessages(null)
     * cancels both at once; nulled in onDestroy so later posts through ?. are skipped.
     */
    private var handler: Handler? = Handler()
    /**
     * Carries the image-swap scripts, kept apart from handler so onPause stopping the countdown
     * does not drop pending image replacements.
     */
    private var webHandler: Handler? = Handler()
    private var presenter: UserFollowPresenter? = null

    /**
     * The callback runs on every assignment, even when the value is unchanged, so each setFollow
     * restyles the button and rebinds its click listener.
     */
    private var isFollow by Delegates.observable(false) { _, _, newValue ->
        updateConcernButton(newValue)
    }

    companion object {
        fun newInstance(consultBean: ArticleBean): ConsultFinderFragment {
            val consultFinderFragment = ConsultFinderFragment()
            val args = Bundle()
            // Stored under "consultBean", the key initData reads back.
            args.putSerializable("consultBean", consultBean)
            consultFinderFragment.setArguments(args)
            return consultFinderFragment
        }

    }
    /**
     * 处理js回调
     * @param imageIndex 图片位置
     */
    override fun onData(imageIndex: Int, list: MutableList<ConsultJsDataItem.DataBean>?) {
        // Bounds are refreshed just before the preview opens so each image's position reflects the
        // current scroll.
        updateThumbBounds(list)
        GPreviewBuilder.from(this)
                .setData(thumbViewInfoList)
                .setCurrentIndex(imageIndex)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start()
    }

    /**
     * 将网页中图片的位置换算为屏幕上的坐标
     */
    private fun updateThumbBounds(list: MutableList<ConsultJsDataItem.DataBean>?) {
        // Worked example at density 3: webView.top 600, status bar 60, entry left 10, top 100
        // gives webContentY 600+132+60=792, left 54+30=84, top 792+300=1092, and with scrollY 500
        // realY=592. width and height hold the right and bottom edges, not sizes.
        if (null != list) {
            val webView = JsBridgeWebView
            val javascriptMargin = SizeUtils.dp2px(44f)
            val statuBarHeight = (_mActivity as BaseActivity).getStatusBarHeight()
            val webContentY = webView.top + javascriptMargin + statuBarHeight
            // Stops at the shorter of the two lists; entries past the script's list keep their
            // previous bounds.
            for (i in 0 until thumbViewInfoList.size) {
                if (i >= list.size) {
                    break
                }
                val left = SizeUtils.dp2px(18f) + SizeUtils.dp2px(list[i].left)
                val top = webContentY + SizeUtils.dp2px(list[i].top)
                val scrollView = mScrollView
                val realY = top - scrollView.scrollY
                val width = left + SizeUtils.dp2px(list[i].width)
                val height = realY + SizeUtils.dp2px(list[i].height)
                val bounds = Rect(left, realY, width, height)
                thumbViewInfoList[i].setBounds(bounds)
            }
        }
    }

    /**
     * 设置关注状态
     */
    @JvmName("applyFollow")
    private fun setFollow(followed: Boolean) {
        this.isFollow = followed
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks and image-swap posts; nulling both handlers turns posts from
        // download threads that finish later into no-ops.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        webHandler?.removeCallbacksAndMessages(null)
        webHandler = null
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_finder_consult
    }

    /**
     * 加载网络内容
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebContent(texts: String) {
        // Zoom is disabled in every form.
        JsBridgeWebView.settings.builtInZoomControls = false
        JsBridgeWebView
                .settings.setSupportZoom(false)
        JsBridgeWebView
                .settings.displayZoomControls = false
        JsBridgeWebView
                .settings.setAllowUniversalAccessFromFileURLs(false)
        JsBridgeWebView
                .settings.allowFileAccess = true
        JsBridgeWebView
                .settings.setAllowFileAccessFromFileURLs(false)
        JsBridgeWebView
                .settings.allowContentAccess = true
        JsBridgeWebView
                .settings.javaScriptEnabled = true
        // Registered under "SuperCall" for page script to call; taps on images arrive in onData.
        JsBridgeWebView
                .addJavascriptInterface(ConsultJsBridge(this), "SuperCall")
        JsBridgeWebView
                .loadDataWithBaseURL(null, texts, "text/html", "utf-8", null)

        JsBridgeWebView
                .webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                // Only http(s) URLs carrying this resize parameter are intercepted; every other
                // request returns null and loads normally.
                if (null != url && url.startsWith("http") && url.contains("x-oss-process=image/resize,w_720")) {

                    try {
                        // submit().get() blocks, so the download runs on the pool. When it
                        // finishes, replaceSrc is called in the page with the original URL and a
                        // content URL made from the cached file path, posted via webHandler after
                        // 300 ms so it runs on the main thread.
                        ThreadPool.execute(Runnable {
                            val target = Glide.with(FApplication.getContext())
                                    .downloadOnly()
                                    .load(url)
                                    .submit()
                            val file = target.get()
                            val imgUrl = "content://com.solmera.fiveline.consutl.image" + file.absolutePath
                            val jsCode = "javascript:replaceSrc(\"" + url + "\",\"" + imgUrl + "\")"
                            webHandler?.postDelayed(Runnable {
                                JsBridgeWebView
                                        .loadUrl(jsCode)
                            }, 300)
                        })

                        // The bundled placeholder is returned right away for the intercepted
                        // request. A failure here, such as a missing asset, is swallowed and falls
                        // through to null so the original load proceeds; failures inside the pool
                        // task happen on another thread and are not caught here.
                        val assetManager = _mActivity.assets
                        var inputStream = assetManager.open("wwwResource/loading.png")
                        return WebResourceResponse("image/jpeg", "base64", inputStream)
                    } catch (t: Throwable) {
                    }
                }
                return null
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true stops every navigation started from inside the page.
                return true
            }

        }
    }

    /**
     * Content arrives through arguments in initData instead of a request.
     */
    override fun loadData() {

    }

    override fun getRecyclerView(): Nothing? {
        return null
    }

    override fun initData() {
        if (null != arguments) {
            // as? gives null for any other type, which leads to the error state.
            consultBean = arguments!!.getSerializable("consultBean") as? ArticleBean
        }
        // Created before bindConsultDetail because setFollow installs click listeners that call
        // the presenter.
        presenter = UserFollowPresenter(this)
        bindConsultDetail()
    }

    /**
     * 显示资讯详情
     */
    private fun bindConsultDetail() {
        // A null result from formatConsultData also leads to the error state.
        val consultDetailBean = if (null == consultBean) null else formatConsultData(consultBean!!)
        if (null != consultDetailBean) {
            vailTime = consultDetailBean.vailTime
            // Appends, so binding a second time would duplicate preview entries.
            for (i in consultDetailBean.mThumbViewInfoList) {
                thumbViewInfoList.add(ThumbGPViewInfo(i.url, i.width, i.height))
            }
            // The author viewing their own article gets the concern layout hidden; INVISIBLE keeps
            // its space in the layout.
            if (UserManager.getCurrentUid() == consultDetailBean.uid) {
                mLayoutUserConcern
                        .visibility = View.INVISIBLE
            }
            // Always fires updateConcernButton, even for false, which installs the first click
            // listener.
            setFollow(consultDetailBean.isFollow)

            mTextConsultTitle?.text =
                    Html.fromHtml(consultDetailBean.title)
            ImageLoader(this).loadCircleImage(consultDetailBean.userAvatar, mImageConsultAvatar
                    , R.drawable.ic_default_head_circle)
            // Integer division: at 1080 px wide and density 3, (1080-705)/39 - 1 = 8, so names of
            // 8 or more characters show their first 8 plus "...".
            val maxItemSize = (resources.displayMetrics.widthPixels - SizeUtils.dp2px(235f)) / SizeUtils.dp2px(13f) - 1
            val userName = if (consultDetailBean.userName.length < maxItemSize) {
                consultDetailBean.userName
            } else {
                consultDetailBean.userName.subSequence(0, maxItemSize).toString() + "..."
            }
            mTextConsultUserName?.text = userName
            // An invalid time hides the label but keeps its space, unlike editor and source below,
            // which use GONE together with their dividers.
            if (TimeUtil.isValidTime(consultDetailBean.time)) {
                mTextConsultTime?.visibility = View.VISIBLE
                val publishTime = "  •  " + TimeUtil.formatTime(consultDetailBean.time)
                mTextConsultTime?.text = publishTime
            } else {
                mTextConsultTime?.visibility = View.INVISIBLE
            }

            //编辑
            if (consultDetailBean.editor.isNotEmpty()) {
                val edit = getString(R.string.consult_editor) + consultDetailBean.editor
                mTextConsultEditor?.text = edit
                mTextConsultEditor.visibility = View.VISIBLE
                mTextDivision1.visibility = View.VISIBLE
            } else {
                mTextConsultEditor.visibility = View.GONE
                mTextDivision1.visibility = View.GONE
            }
            //来源
            if (consultDetailBean.from.isNotEmpty()) {
                val fromText = getString(R.string.consult_from) + consultDetailBean.from
                mTextConsultFrom?.text = fromText
                mTextConsultFrom.visibility = View.VISIBLE
                mTextDivision2.visibility = View.VISIBLE
            } else {
                mTextConsultFrom.visibility = View.GONE
                mTextDivision2.visibility = View.GONE
            }
            //资讯免责声明
            mTextDisclaimer.setOnClickListener{
                CommonWebActivity.start(_mActivity, H5UrlPrefs.getString("disclaimer", ""), getString(R.string.consult_disclaimer), true)
            }
            //头像
            mImageConsultAvatar?.setOnClickListener {
                // consultBean is non-null here because the detail bean was built from it.
                HomePageActivity.start(_mActivity, consultBean!!.uid)
            }
            // With null texts the WebView is left unloaded.
            if (null != consultDetailBean.texts) {
                loadWebContent(consultDetailBean.texts!!)
            }
            setupTags(consultDetailBean.tags)
            // onResume may also start the countdown; startCountdown clears pending posts, so only
            // one chain runs.
            handler?.postDelayed({ startCountdown() }, 1000)
        } else {
            showEmpty(EmptyEnum.LoadErrorEmpty)
        }
    }

    /**
     * 启动标签
     */
    private fun setupTags(tags: String) {
        // Example: "a  b " splits to ["a","","b",""] and the filter keeps ["a","b"]; tag taps do
        // nothing.
        val tagsSplit = tags.split(" ").filter { it.length > 0 }
        if (tags.isNotEmpty() && ObjectUtils.isNotEmpty(tagsSplit)) {
            mTagViewConsult.visibility = View.VISIBLE
            mTagViewConsult.setTags(tagsSplit)
            mTagViewConsult.setOnTagClickListener(NoopTagClickListener)
        } else {
            mTagViewConsult.visibility = View.GONE
        }
    }

    /**
     * 启动倒计时
     */
    private fun startCountdown() {
        // One chain at a time, and none once the read is valid: onResume and bindConsultDetail
        // both start it.
        handler?.removeCallbacksAndMessages(null)
        if (!countdownFinished) handler?.postDelayed(countdownRunnable, 1000)
    }

    private val countdownRunnable = Runnable(object : () -> Unit {
        override fun invoke() {
            // tickCount survives onPause, so a resumed countdown continues from where it stopped.
            // With vailTime 5, the flag is set on the fifth tick, about six seconds after binding,
            // counting the one-second start delay.
            tickCount++
            if (tickCount >= vailTime) {
                countdownFinished = true
                (_mActivity as? FinderBusinessActivity)?.showCurrentEmptyState()
            } else {
                // Reschedules itself every second until the threshold is reached.
                handler?.postDelayed(this, 1000)
            }
        }
    })

    override fun isFlagged(): Boolean {
        return countdownFinished
    }

    override fun operateFail(operation: Int) {
        // 5 maps to the follow-failure message and 6 to the unfollow-failure one; any other code
        // returns early with no toast.
        val resId = when (operation) {
            5 -> R.string.concern_failed
            6 -> R.string.concern_cancel_failed
            else -> return
        }
        showResToast(resId)
    }

    override fun operateSuccess(operation: Int, code: Int) {
        when (operation) {
            // A follow success flips the state partway through the animation, while an unfollow
            // success flips it at once.
            5 -> playFollowAnimation()
            6 -> setFollow(false)
        }
    }

    override fun showLoginActivity(data: RequestData) {
    }

    override fun onResume() {
        super.onResume()
        startCountdown()
    }

    override fun onPause() {
        super.onPause()
        // Stops the tick chain and any pending delayed start; tickCount is kept for the next
        // onResume.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        val webView = JsBridgeWebView
        // Destroyed before super so it happens while the synthetic view reference still resolves.
        webView?.destroy()
        super.onDestroyView()
    }

    private object NoopTagClickListener : OnTagClickListener {
        override fun onTagClick(position: Int, data: Any) {
        }
    }

    /**
     * 添加关注动画
     */
    private fun playFollowAnimation() {
        ivAttendance.setImageResource(R.drawable.anim_concern_unconcern)
        val animationDrawable = ivAttendance
                .drawable as AnimationDrawable
        animationDrawable.start()
        var totalDuration: Long = 0
        // Sums the first five frame durations so the text animation starts after those frames have
        // played.
        for (index in 0 until 5) {
            totalDuration += animationDrawable.getDuration(index).toLong()
        }
        tvAttendance
                .postDelayed(Runnable {
                    // The view may be gone by the time the delay ends.
                    if (tvAttendance == null) {
                        return@Runnable
                    }
                    val alpha = ObjectAnimator.ofFloat(tvAttendance
                            , "alpha", 1f, 0f, 1f)
                    val scaleX = ObjectAnimator.ofFloat(tvAttendance
                            , "scaleX", 1f, 0.5f, 1f)
                    val scaleY = ObjectAnimator.ofFloat(tvAttendance
                            , "scaleY", 1f, 0.5f, 1f)
                    val animatorSet = AnimatorSet()
                    animatorSet.play(alpha).with(scaleX).with(scaleY)
                    animatorSet.duration = 300
                    animatorSet.start()
                    var isModifyState = false
                    // Alpha runs 1→0→1 over 300 ms, so past 150 ms the text has just been
                    // invisible; isModifyState makes the switch to followed happen once.
                    alpha.addUpdateListener { animation ->
                        if (isModifyState)
                            return@addUpdateListener
                        if (animation.currentPlayTime > 150) {
                            if (tvAttendance == null) { //动画时可能接口中已经退出了
                                return@addUpdateListener
                            }
                            setFollow(true)
                            isModifyState = true
                        }
                    }
                }, totalDuration)
    }

    /**
     * Each state binds the opposite action: followed taps unfollow, and unfollowed taps follow.
     * Rapid repeat taps on the layout id are ignored, and nothing is sent without uinfo.uid.
     * Results return through operateSuccess or operateFail.
     */
    private fun updateConcernButton(isAttent: Boolean) { // 响应关注人 取消关注人
        if (isAttent) {
            ivAttendance.setImageResource(R.drawable.ic_concern_anim09)
            ViewUtil.setMargins(tvAttendance, 0, 0, 0, 0)
            ViewUtil.setTextColor(_mActivity, tvAttendance, R.color.color_2C2C2C)
            tvAttendance.text = getString(R.string.already_follow)
            mLayoutUserConcern
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (ClickThrottle.isRapidTapFor(R.id.mLayoutUserConcern)) {
                                return
                            }
                            if (null != consultBean && null != consultBean?.uinfo && null != consultBean?.uinfo?.uid) {
                                presenter?.unconcernUser(consultBean?.uinfo?.uid!!)
                            }
                        }
                    })
        } else {
            ivAttendance.setImageResource(R.drawable.ic_concern_anim01)
            ViewUtil.setMargins(tvAttendance, SizeUtils.dp2px(8f), 0, 0, 0)
            ViewUtil.setTextColor(_mActivity, tvAttendance, R.color.white)
            tvAttendance.text = getString(R.string.follow)
            mLayoutUserConcern
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (ClickThrottle.isRapidTapFor(R.id.mLayoutUserConcern)) {
                                return
                            }
                            if (null != consultBean && null != consultBean?.uinfo && null != consultBean?.uinfo?.uid) {
                                presenter?.concernUser(consultBean?.uinfo?.uid!!)
                            }
                        }
                    })

        }
    }

}
