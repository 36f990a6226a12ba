/*
 * Shows a bottom-sheet menu of actions for one piece of content: sharing to four social platforms,
 * copying a link, collecting, liking or disliking, marking it not interesting, reporting it and
 * applying as a finder. A Builder holds all content data and flags. Its create method builds the
 * dialog, whose constructor wires the click handlers in initView, and then initDialog fills the
 * collect, praise and blame rows and may build a default share link. Handlers read the Builder
 * only when clicked, so that same Builder object stays the dialog's live state, and operateSuccess
 * updates it after presenter results. Like and collect requests go through two presenters, which
 * report back through the OperateView overrides here, and outcomes reach MoreOperateListener as
 * the companion's Long codes.
 */
package com.solmera.fiveline.widgets.dialog

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.TextFormatUtils
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.dialog.BaseDialog
import com.solmera.fiveline.R
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.model.h5.ShareH5Mode
import com.solmera.fiveline.ui.finderfunciton.FinderApplyActivity
import com.solmera.fiveline.ui.main.MainActivity
import com.solmera.fiveline.ui.main.home.ReportActivity
import com.solmera.fiveline.ui.main.presenter.CollectPresenter
import com.solmera.fiveline.ui.main.presenter.ConsultOperatePresenter
import com.solmera.fiveline.ui.main.view.OperateView
import com.solmera.fiveline.ui.user.auth.UserAuthActivity
import com.solmera.fiveline.util.ShareHelper
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.znet.RequestData

import kotlinx.android.synthetic.main.dialog_view_more.*

class MoreOperateDialog : BaseDialog, OperateView {
    // Exactly one of activity and fragment is set, by whichever constructor ran. The login and
    // finder flows choose their launch path from this pair, falling back to the plain context when
    // both are null.
    private var activity: Activity? = null
    private var fragment: Fragment? = null
    // Both presenters are created lazily on first use, with this dialog as their view, so their
    // callbacks land in operateSuccess, operateFail and showLoginActivity.
    private var operatePresenter: ConsultOperatePresenter? = null
    private var collectOperatePresenter: CollectPresenter? = null
    // The same Builder instance that created the dialog, not a copy. Setters called on it after
    // create change what later clicks share, copy or report, and operateSuccess writes counts and
    // flags back into it.
    private val build: Builder
    private var interestDialog: NoInterestDialog? = null
    // Public and nullable, so every notification uses a safe call and is skipped while no listener
    // is attached.
    var moreOperateListener: MoreOperateListener? = null

    /**
     * @param context 传进来的activity
     */
    private constructor(context: Activity, build: Builder) : super(context, Gravity.BOTTOM) {
        // The Activity variant keeps the activity so login can be started for a result from it.
        // initView runs before the Builder's initDialog, so row texts and icons are still unset at
        // this point.
        this.build = build
        activity = context
        fragment = null
        initView()
    }

    // The Fragment variant passes the fragment's host activity to the base dialog but keeps the
    // fragment itself, so login results are delivered to the fragment.
    private constructor(context: Fragment, build: Builder) : super(context.activity, Gravity.BOTTOM) {
        this.build = build
        activity = null
        fragment = context
        initView()
    }

    // Switches the collect row between its collected and not-collected text and icon. It is called
    // from initDialog at creation, and again after a successful collect (type 3) or cancel (type
    // 4).
    private fun initCollect(collect: Boolean) {
        if (collect) {
            tvMoreCollection.text = context.getString(R.string.collection_)
            ivMoreCollection.setImageResource(R.drawable.icon_more_already_collection)
        } else {
            tvMoreCollection.text = context.getString(R.string.collection)
            ivMoreCollection.setImageResource(R.drawable.icon_more_collection)
        }
    }

    // A count of zero or less shows the plain label and leaves the icon as it is. Any positive
    // count shows the count formatted by formatWan, with the highlighted icon only when like is
    // "1". Example: count 0 and like "" shows the label; after one successful praise the count
    // becomes 1, like becomes "1", and the icon is highlighted.
    private fun initPraise(praise: Int, like: String) {
        if (praise <= 0) {
            tvMorePraise.text = context.getString(R.string.more_praise)
        } else {
            tvMorePraise.text = TextFormatUtils.formatWan(praise.toLong())
            ivMorePraise.setImageResource(if (like == "1") R.drawable.icon_more_already_praise else R.drawable.icon_more_praise)
        }
    }

    // Mirrors initPraise but highlights only when like is "-1". Because praise and blame share a
    // single like string, a later praise success sets it to "1", and the next initBlame call would
    // show the plain blame icon.
    private fun initBlame(blame: Int, like: String) {
        if (blame <= 0) {
            tvMoreBlame.text = context.getString(R.string.more_blame)
        } else {
            tvMoreBlame.text = TextFormatUtils.formatWan(blame.toLong())
            ivMoreBlame.setImageResource(if (like == "-1") R.drawable.icon_more_already_blame else R.drawable.icon_more_blame)
        }
    }

    // Row visibility is settled first, from the Builder flags. Report type 4 keeps reporting but
    // hides collect and not-interested and relabels the report row. Report type -1 hides collect,
    // not-interested, report and the first copy-link row, and shows the second copy-link row
    // instead. Every other type shows the first copy-link row.
    private fun initView() {
        if (build.hasFinder()) llMoreFinder.visibility = View.VISIBLE else llMoreFinder.visibility = View.GONE
        if (build.hideNoInterest()) llMoreNotInterested.visibility = View.GONE else llMoreNotInterested.visibility =
            View.VISIBLE
        llMoreReport.visibility = if (build.showReport()) View.VISIBLE else View.GONE
        // This check runs after the showReport line, so report type 4 keeps whatever report
        // visibility showReport chose and changes only the label.
        if (build.getReportType() == 4L) {
            llMoreCollection.visibility = View.GONE
            llMoreNotInterested.visibility = View.GONE
            tvMoreReport.text = context.getString(R.string.more_ad_report)
        }
        if (build.getReportType() == -1L) {
            llMoreCollection.visibility = View.GONE
            llMoreNotInterested.visibility = View.GONE
            llMoreReport.visibility = View.GONE
            llMoreCopyUrl.visibility = View.GONE
            llMoreCopyUrl2.visibility = View.VISIBLE
        } else {
            llMoreCopyUrl.visibility = View.VISIBLE
            llMoreCopyUrl2.visibility = View.GONE
        }
        llMoreForward.setOnClickListener {

            if (ClickThrottle.isRapidTapFor(R.id.tvMoreForward)) {
                return@setOnClickListener
            }
        }
        llMoreWechat.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.tvMoreWechat)) {
                return@setOnClickListener
            }

            val name: String
            val type: Int
            // The share mode decides the payload. With an H5 mode whose platform flag is "1", type
            // 2 sends only shareImgUrl, with empty title, content and link. With an H5 mode
            // otherwise, type 4 sends title, content, thumbnail and link. With no H5 mode, the
            // Builder's shareType is used, with shareImgUrl as the image.
            val shareHelper = if (build.getShareH5Mode() != null) {
                if (build.getShareH5Mode()?.wechat == "1") {
                    name = Wechat.NAME
                    type = 2
                    ShareHelper(
                        context, build.getId(), "", "", build.getShareImgUrl(), "",
                        build.getSHareListener()?.let { listener ->
                            ShareHelper.OnShareListener {
                                listener(it)
                            }
                        }
                    )
                } else {
                    name = Wechat.NAME
                    type = 4
                    ShareHelper(
                        context, build.getId(), build.getShareTitle(), build.getShareContent(),
                        build.getThumbnail(), build.getShareLinkUrl(),
                        build.getSHareListener()?.let { listener ->
                            ShareHelper.OnShareListener {
                                listener(it)
                            }
                        }
                    )
                }
            } else {
                name = Wechat.NAME
                type = build.getShareType()
                ShareHelper(
                    context, build.getId(), build.getShareTitle(), build.getShareContent(), build.getShareImgUrl(),
                    build.getShareLinkUrl(),
                    build.getSHareListener()?.let { listener ->
                        ShareHelper.OnShareListener {
                            listener(it)
                        }
                    }
                )
            }
            // isDomain is passed through unchanged, and the dialog closes right after handing off
            // the share, without waiting for its result.
            shareHelper.share(name, type, build.isDomain())
            dismiss()
        }

        llMoreWechatMoments.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.tvMoreWechatMoments)) {
                return@setOnClickListener
            }

            val name: String
            val type: Int
            // Same three-way choice as the WeChat handler, keyed on the moments flag of the H5
            // mode.
            val shareHelper = if (build.getShareH5Mode() != null) {
                if (build.getShareH5Mode()?.wechatMoments == "1") {
                    name = WechatMoments.NAME
                    type = 2
                    ShareHelper(
                        context, build.getId(), "", "", build.getShareImgUrl(), "",
                        build.getSHareListener()?.let { listener ->
                            ShareHelper.OnShareListener {
                                listener(it)
                            }
                        }
                    )
                } else {
                    name = WechatMoments.NAME
                    type = 4
                    ShareHelper(
                        context, build.getId(), build.getShareTitle(), build.getShareContent(),
                        build.getThumbnail(), build.getShareLinkUrl(),
                        build.getSHareListener()?.let { listener ->
                            ShareHelper.OnShareListener {
                                listener(it)
                            }
                        }
                    )
                }
            } else {
                name = WechatMoments.NAME
                type = build.getShareType()
                ShareHelper(
                    context, build.getId(), build.getShareTitle(), build.getShareContent(), build.getShareImgUrl(),
                    build.getShareLinkUrl(),
                    build.getSHareListener()?.let { listener ->
                        ShareHelper.OnShareListener {
                            listener(it)
                        }
                    }
                )
            }
            shareHelper.share(name, type, build.isDomain())
            dismiss()
        }

        llMoreQQ.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.tvMoreQQ)) {
                return@setOnClickListener
            }

            val name: String
            val type: Int
            // Same three-way choice as the WeChat handler, keyed on the qq flag of the H5 mode.
            val shareHelper = if (build.getShareH5Mode() != null) {
                if (build.getShareH5Mode()?.qq == "1") {
                    name = cn.sharesdk.tencent.qq.QQ.NAME
                    type = 2
                    ShareHelper(
                        context, build.getId(), "", "", build.getShareImgUrl(), "",
                        build.getSHareListener()?.let { listener ->
                            ShareHelper.OnShareListener {
                                listener(it)
                            }
                        }
                    )
                } else {
                    name = cn.sharesdk.tencent.qq.QQ.NAME
                    type = 4
                    ShareHelper(
                        context, build.getId(), build.getShareTitle(), build.getShareContent(),
                        build.getThumbnail(), build.getShareLinkUrl(),
                        build.getSHareListener()?.let { listener ->
                            ShareHelper.OnShareListener {
                                listener(it)
                            }
                        }
                    )
                }
            } else {
                name = cn.sharesdk.tencent.qq.QQ.NAME
                type = build.getShareType()
                ShareHelper(
                    context, build.getId(), build.getShareTitle(), build.getShareContent(), build.getShareImgUrl(),
                    build.getShareLinkUrl(),
                    build.getSHareListener()?.let { listener ->
                        ShareHelper.OnShareListener {
                            listener(it)
                        }
                    }
                )
            }
            shareHelper.share(name, type, build.isDomain())
            dismiss()
        }

        llMoreSina.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.tvMoreSina)) {
                return@setOnClickListener
            }

            val name: String
            val type: Int
            // Same three-way choice as the WeChat handler, keyed on the sinaWeibo flag of the H5
            // mode.
            val shareHelper = if (build.getShareH5Mode() != null) {
                if (build.getShareH5Mode()?.sinaWeibo == "1") {
                    name = SinaWeibo.NAME
                    type = 2
                    ShareHelper(
                        context, build.getId(), "", "", build.getShareImgUrl(), "",
                        build.getSHareListener()?.let { listener ->
                            ShareHelper.OnShareListener {
                                listener(it)
                            }
                        }
                    )
                } else {
                    name = SinaWeibo.NAME
                    type = 4
                    ShareHelper(
                        context, build.getId(), build.getShareTitle(), build.getShareContent(),
                        build.getThumbnail(), build.getShareLinkUrl(),
                        build.getSHareListener()?.let { listener ->
                            ShareHelper.OnShareListener {
                                listener(it)
                            }
                        }
                    )
                }
            } else {
                name = SinaWeibo.NAME
                type = build.getShareType()
                ShareHelper(
                    context, build.getId(), build.getShareTitle(), build.getShareContent(), build.getShareImgUrl(),
                    build.getShareLinkUrl(),
                    build.getSHareListener()?.let { listener ->
                        ShareHelper.OnShareListener {
                            listener(it)
                        }
                    }
                )
            }
            shareHelper.share(name, type, build.isDomain())
            dismiss()
        }
        // Both copy-link rows run the same copyUrl, so the row that initView shows for the report
        // type behaves identically.
        llMoreCopyUrl.setOnClickListener { copyUrl() }
        llMoreCopyUrl2.setOnClickListener { copyUrl() }
        llMoreCollection.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.tvMoreCollection)) {
                return@setOnClickListener
            }
            // The current collect flag picks between collecting and cancelling. The flag flips
            // only in operateSuccess, so a failed request leaves the next tap doing the same thing
            // again.
            if (build.getCollect()) {
                sendStarCancel(build.getId())
            } else {
                sendStar(build.getId())
            }
        }
        //赞
        llMorePraise.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.tvMorePraise)) {
                return@setOnClickListener
            }
            // Type 1 comes back through operateSuccess as a praise result, and type 2 below comes
            // back as a blame result.
            sendOperate(build.getId(), 1)
        }
        //踩
        tvMoreBlame.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.tvMoreBlame)) {
                return@setOnClickListener
            }
            sendOperate(build.getId(), 2)
        }
        //不感兴趣
        llMoreNotInterested.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.tvMoreNotInterested)) {
                return@setOnClickListener
            }
            // The Builder's callback is cast to the function type NoInterestDialog expects. The
            // new dialog is shown before this one closes.
            interestDialog =
                NoInterestDialog(context, build.getNoInterst() as ((List<String>) -> Unit))
            interestDialog?.init()
            interestDialog?.show()
            dismiss()
        }
        //举报
        llMoreReport.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.tvMoreReport)) {
                return@setOnClickListener
            }
            // The Builder's content id and report type go to the report screen unchanged, for
            // example type 4 for the ad-report variant relabelled in initView.
            ReportActivity.start(build.getId(), build.getReportType())
            dismiss()
        }

        //成为寻迹人
        llMoreFinder.setOnClickListener {
            // The FINDER code is sent before the login check, so the listener hears every tap on
            // this row, whether or not anything opens.
            moreOperateListener?.callback(FINDER)
            if (!UserManager.isLoggedIn()) {
                val activity = activity
                val fragment = fragment
                if (activity != null) {
                    // Request code 1007 keeps the finder login distinct from the 1002 used in
                    // showLoginActivity.
                    UserAuthActivity.startForResult(activity, null, 1007)
                } else if (fragment != null) {
                    UserAuthActivity.startFromFragment(fragment, null, 1007)
                } else {
                    UserAuthActivity.start(context)
                }
                dismiss()
            } else {
                // Only the not-logged-in path dismisses the dialog. The three logged-in outcomes
                // (open main screen, open apply screen, toast) leave it open.
                if (UserManager.isDiscoverer()) {
                    //已经有身份了
                    val it = Intent(context, MainActivity::class.java)
                    val bundle = Bundle()
                    // Index 2 is sent as the "index" extra, and CLEAR_TOP reuses an existing
                    // MainActivity in the task rather than stacking a new one.
                    bundle.putInt("index", 2)
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    it.putExtras(bundle)
                    ActivityUtils.startActivity(ActivityUtils.getTopActivity(), it)
                } else {
                    // The apply screen opens only when the user has discoverer info and its
                    // next_apply_date is empty. A null discoverer, or any non-empty date, shows
                    // the toast instead.
                    if (!UserManager.isDiscoverer() && UserManager.getUserInfo().discoverer != null && TextUtils.isEmpty(
                            UserManager.getUserInfo().discoverer.next_apply_date
                        )
                    ) {
                        FinderApplyActivity.start(context)
                    } else {
                        ToastUtils2.show(context.getString(R.string.finder_eliminated_toast))
                    }

                }
            }
        }
    }

    // Rebuilt on each requestPermission call. It holds only the storage permissions found missing
    // at that moment.
    internal var permissions: MutableList<String> = ArrayList()

    // Storage permissions are checked through the PackageManager for this package. The request is
    // made against the current top activity, and only when at least one permission is missing and
    // a top activity exists. Example: write granted and read missing gives a one-element request
    // for READ_EXTERNAL_STORAGE.
    private fun requestPermission() {
        permissions.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val write =
                context.packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.packageName) == PackageManager.PERMISSION_GRANTED
            val read =
                context.packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.packageName) == PackageManager.PERMISSION_GRANTED
            if (!write) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (!read) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            if (permissions.size > 0 && ActivityUtils.getTopActivity() != null) {
                ActivityCompat.requestPermissions(
                    ActivityUtils.getTopActivity(),
                    permissions.toTypedArray(),
                    10086
                )
            }
        }
    }

    // The presenter is created on the first call and reused afterwards. The type argument is the
    // same code operateSuccess and operateFail later receive.
    private fun sendOperate(contentId: String, type: Int) {
        if (operatePresenter == null) {
            operatePresenter = ConsultOperatePresenter(this)
        }
        operatePresenter?.requestOperate(type, contentId)
    }

    private fun sendStar(contentId: String) {
        if (collectOperatePresenter == null) {
            collectOperatePresenter = CollectPresenter(this)
        }
        // Report type 2 sends "video"; type 1 and every other value, for example 4 or -1, keep the
        // default "article".
        var contentType = "article"
        when (build.getReportType()) {
            1L -> contentType = "article"
            2L -> contentType = "video"
        }
        collectOperatePresenter?.starConsult(contentId, contentType)
    }

    private fun sendStarCancel(contentId: String) {
        if (collectOperatePresenter == null) {
            collectOperatePresenter = CollectPresenter(this)
        }
        // Cancel takes an array of ids; here it always holds exactly one.
        collectOperatePresenter?.cancelStarConsult(arrayOf(contentId))
    }

    // Shares the throttle key of the first copy-link row, so taps on either copy-link row count
    // against the same throttle.
    fun copyUrl() {
        if (ClickThrottle.isRapidTapFor(R.id.tvMoreCopyUrl)) {
            return
        }
        var url = ""
        // A non-empty copy link wins; otherwise the share link is used, which initDialog may have
        // built as base URL plus "?id=". Example: copy link "" and share link "a?id=7" puts
        // "a?id=7" on the clipboard.
        url = if (build.getCopyLinkUrl().isEmpty()) {
            build.getShareLinkUrl()
        } else {
            build.getCopyLinkUrl()
        }
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("wutiao", url)
        clipboard.setPrimaryClip(clip)
        ToastUtils2.show(context.getString(R.string.copy_success))
        dismiss()
    }

    // Called by a presenter when a request needs login. The dialog closes first, and the request's
    // RequestData travels with request code 1002, so the caller can retry after login.
    override fun showLoginActivity(data: RequestData) {
        dismiss()
        val activity = activity
        val fragment = fragment
        if (activity != null) {
            UserAuthActivity.startForResult(activity, data, 1002)
        } else if (fragment != null) {
            UserAuthActivity.startFromFragment(fragment, data, 1002)
        } else {
            UserAuthActivity.start(context)
        }
    }

    // The sheet slides up from one screen height to 60 pixels above its resting offset while the
    // background fades in, over 400 ms. It then settles back to the resting offset over 200 ms.
    // All offsets are read once, when the animators are built. The permission check runs after
    // super.show.
    override fun show() {
        val outAnimator = ObjectAnimator.ofFloat(
            rootView, "translationY",
            ScreenUtils.getScreenHeight() * 1.0f, rootView.translationY - 60
        )
        outAnimator.duration = 400
        val inAnimator = ObjectAnimator.ofFloat(
            rootView, "translationY",
            rootView.translationY - 60f,
            rootView.translationY, rootView.translationY
        )
        inAnimator.duration = 200
        val alphaAnimator = ObjectAnimator.ofFloat(ivRootView, "alpha", 0.0f, 1f)
        alphaAnimator.duration = 400
        val set = AnimatorSet()
        // With before, the 200 ms settle starts only when the 400 ms slide finishes, so the whole
        // entrance takes 600 ms.
        set.play(outAnimator).with(alphaAnimator).before(inAnimator)
        set.start()
        rootView.visibility = View.VISIBLE
        super.show()
        requestPermission()
    }


    // The slide-down to screen height is started, then the root is hidden and the base dismiss
    // runs at once, without waiting on the 500 ms animator.
    override fun dismiss() {
        val animator = ObjectAnimator.ofFloat(
            rootView,
            "translationY",
            rootView.translationY,
            ScreenUtils.getScreenHeight() * 1.0f
        )
        animator.duration = 500
        animator.start()

        rootView.visibility = View.INVISIBLE
        super.dismiss()
    }

    override fun loadDataFail(message: String) {
        ToastUtils2.show(message)
    }

    // Codes follow the request types: 1 for praise and 3 for collect get their own messages, 2
    // shows no toast, and anything else, including 4, gets the generic failure text.
    override fun operateFail(type: Int) {
        when (type) {
            1 -> ToastUtils2.show(context.getString(R.string.consult_like_fail))
            3 -> ToastUtils2.show(context.getString(R.string.collection_fail))
            2 -> {
            }
            else -> ToastUtils2.show(context.getString(R.string.other_failed))
        }
    }

    // Each success updates the Builder first and then redraws from it, so a later click reads the
    // new state. Example: praise count 5 becomes 6 with like "1" before initPraise runs and PRAISE
    // is reported.
    override fun operateSuccess(type: Int, contentId: Int) {
        when (type) {
            1 -> {
                build.setPraiseCnt(build.getPraiseCnt() + 1)
                build.setLike("1")
                initPraise(build.getPraiseCnt(), build.getLike())
                moreOperateListener?.callback(PRAISE)
            }
            2 -> {
                build.setBlameCnt(build.getBlameCnt() + 1)
                build.setLike("-1")
                initBlame(build.getBlameCnt(), build.getLike())
                moreOperateListener?.callback(BLAME)
            }
            3 -> {
                build.setCollect(true)
                initCollect(build.getCollect())
                moreOperateListener?.callback(COLLECTION)
                // The 500 ms delay keeps the dialog open briefly so the changed collect icon can
                // be seen before it closes.
                llMoreCollection.postDelayed({ dismiss() }, 500)
            }
            4 -> {
                build.setCollect(false)
                initCollect(build.getCollect())
                moreOperateListener?.callback(COLLECTION_CANCEL)
                llMoreCollection.postDelayed({ dismiss() }, 500)
            }
            else -> ToastUtils2.show(context.getString(R.string.other_failed))
        }
    }

    // Each call inflates a fresh dialog_view_more layout with no parent.
    override fun getView(): View {
        return View.inflate(context, R.layout.dialog_view_more, null)
    }

    // Receives the companion's Long codes. The parameter is tagged TYPE, which only marks the
    // intended values and does not restrict them.
    interface MoreOperateListener {
        fun callback(@TYPE type: Long)
    }

    companion object {
        //转发
        const val FORWARD = 1L
        //收藏
        const val COLLECTION = 2L
        //赞
        const val PRAISE = 3L
        //踩
        const val BLAME = 4L
        //不感兴趣
        const val NOT_INTERESTED = 5L
        //举报
        const val REPORT = 6L
        //微信
        const val WECHAT = 7L
        //朋友圈
        const val WECHAT_MOMENTS = 8L
        //QQ
        const val QQ = 9L
        //微博
        const val SINA = 10L
        //复制链接
        const val COPY_URL = 11L
        //成为寻迹人
        const val FINDER = 12L
        //取消收藏
        const val COLLECTION_CANCEL = -2L

        /**
         * Source retention means the annotation is dropped at compile time and has no effect at
         * run time.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class TYPE

        /**
         * Collects content data and display flags through chained setters returning this, and
         * doubles as the dialog's live state after create. The defaults are report type 1, share
         * type 4, isDomain true, report shown, finder row hidden, and empty strings and no-op
         * callbacks.
         */
        class Builder {
            private var shareH5Mode: ShareH5Mode? = null
            /**
             * Holds "1" after a praise and "-1" after a blame. Any other value means neither icon
             * is highlighted.
             */
            private var like: String = ""
            private var id: String = "" //文章id使用
            private var shareTitle: String = ""
            private var shareContent: String = ""
            private var shareImgUrl: String = ""
            private var thumbnail: String = ""
            private var shareLinkUrl: String = ""
            private var copyLinkUrl: String = ""
            private var praiseCnt: Int = 0
            private var blameCnt: Int = 0
            private var collect: Boolean = false
            private var onShareListener: ((Int) -> Unit) = {}
            private var isDomain: Boolean = true
            private var reportType: Long = 1L
            private var noInterest: (List<String>) -> Unit = {}
            private var showReport: Boolean = true
            private var shareType: Int = 4
            private var hasFinder: Boolean = false
            private var hideNoInterest: Boolean = false

            fun setId(id: String): Builder {
                this.id = id
                return this
            }

            fun setShareTitle(shareTitle: String): Builder {
                this.shareTitle = shareTitle
                return this
            }

            fun setShareContent(shareContent: String): Builder {
                this.shareContent = shareContent
                return this
            }

            fun setShareImgUrl(shareImgUrl: String): Builder {
                this.shareImgUrl = shareImgUrl
                return this
            }

            fun setThumbnail(thumbnail: String): Builder {
                this.thumbnail = thumbnail
                return this
            }

            fun setShareLinkUrl(shareLinkUrl: String): Builder {
                this.shareLinkUrl = shareLinkUrl
                return this
            }

            fun setCopyLinkUrl(copyLinkUrl: String): Builder {
                this.copyLinkUrl = copyLinkUrl
                return this
            }

            fun setPraiseCnt(praiseCnt: Int): Builder {
                this.praiseCnt = praiseCnt
                return this
            }

            fun setBlameCnt(blameCnt: Int): Builder {
                this.blameCnt = blameCnt
                return this
            }

            fun setCollect(collect: Boolean): Builder {
                this.collect = collect
                return this
            }

            fun setLike(like: String): Builder {
                this.like = like
                return this
            }

            fun setShareListener(onShareListener: ((Int) -> Unit)): Builder {
                this.onShareListener = onShareListener
                return this
            }

            fun setDomain(domain: Boolean): Builder {
                this.isDomain = domain
                return this
            }

            fun setReportType(reportType: Long): Builder {
                this.reportType = reportType
                return this
            }

            fun setNoInterestClickListener(noInterest: ((List<String>) -> Unit)): Builder {
                this.noInterest = noInterest
                return this
            }

            fun showReport(showReport: Boolean): Builder {
                this.showReport = showReport
                return this
            }

            fun setShareType(shareType: Int): Builder {
                this.shareType = shareType
                return this
            }

            /**
             * An overload of setShareType that sets the H5 mode instead of the numeric type. Once
             * a mode is set, the share handlers ignore shareType.
             */
            fun setShareType(shareH5Mode: ShareH5Mode): Builder {
                this.shareH5Mode = shareH5Mode
                return this
            }

            fun setHasFinder(hasFinder: Boolean): Builder {
                this.hasFinder = hasFinder
                return this
            }

            fun setHideNoInterest(hideNoInterest: Boolean): Builder {
                this.hideNoInterest = hideNoInterest
                return this
            }

            /**
             * The constructor runs initView first, then initDialog fills the rows. The dialog is
             * returned on both paths.
             */
            fun create(context: Activity): MoreOperateDialog {
                val dialog = MoreOperateDialog(context, this)
                if (initDialog(dialog)) {
                    return dialog
                }
                return dialog
            }

            fun create(context: Fragment): MoreOperateDialog {
                val dialog = MoreOperateDialog(context, this)
                if (initDialog(dialog)) {
                    return dialog
                }
                return dialog
            }

            // Fills the dialog's state; builds a default share link when none was set
            private fun initDialog(dialog: MoreOperateDialog): Boolean {
                //默认
                dialog.initCollect(this.collect)
                // Praise and blame read the same like value, so only one of the two icons can
                // appear highlighted at creation.
                dialog.initPraise(this.praiseCnt, this.like)
                dialog.initBlame(this.blameCnt, this.like)
                // A default link is built only when shareType is 4 and no share link was given.
                // Any other type, or an explicit link, keeps the link as set.
                if (shareType != 4) return true
                if (!shareLinkUrl.isNullOrEmpty()) return true
                var shareH5Key = "share_article"
                when (reportType) {
                    1L -> shareH5Key = "share_article"
                    2L -> shareH5Key = "share_video"
                }
                // The base comes from H5UrlPrefs under "share_video" for report type 2 and under
                // "share_article" otherwise. Example: type 2 with id "42" gives the stored video
                // base followed by "?id=42". A missing preference falls back to the empty default,
                // leaving just "?id=42".
                val baseUrl = H5UrlPrefs.getString(shareH5Key, "")
                shareLinkUrl = StringBuffer().append(baseUrl).append("?id=").append(id).toString()
                return false
            }


            fun getId(): String {
                return id
            }

            fun getShareTitle(): String {
                return shareTitle
            }

            fun getShareContent(): String {
                return shareContent
            }

            fun getShareImgUrl(): String {
                return shareImgUrl
            }

            fun getThumbnail(): String {
                return thumbnail
            }

            fun getShareLinkUrl(): String {
                return shareLinkUrl
            }

            fun getCopyLinkUrl(): String {
                return copyLinkUrl
            }

            fun getPraiseCnt(): Int {
                return praiseCnt
            }

            fun getBlameCnt(): Int {
                return blameCnt
            }

            fun getCollect(): Boolean {
                return collect
            }

            fun getLike(): String {
                return like
            }

            fun getSHareListener(): ((Int) -> Unit) {
                return onShareListener
            }

            fun isDomain(): Boolean {
                return isDomain
            }

            fun getReportType(): Long {
                return reportType
            }

            /**
             * Returns the stored callback, or the no-op default when setNoInterestClickListener
             * was never called.
             */
            fun getNoInterst(): ((List<String>) -> Unit) {
                return noInterest
            }

            fun showReport(): Boolean {
                return showReport
            }

            fun getShareType(): Int {
                return shareType
            }

            fun hasFinder(): Boolean {
                return hasFinder
            }

            fun hideNoInterest(): Boolean {
                return hideNoInterest
            }

            /**
             * Null unless the ShareH5Mode overload of setShareType was called. The share handlers
             * use null to choose the plain path.
             */
            fun getShareH5Mode(): ShareH5Mode? {
                return shareH5Mode
            }
        }
    }
}
