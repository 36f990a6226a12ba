/*
 * Runs the wallet tab: it shows the balance and totals, the pending earnings grouped by type in a
 * grid, and a list of ways to earn, and it drives a reap flow that claims the pending earnings.
 * WalletPresenter fetches the data and calls back into the WalletView methods here, such as
 * showWalletInfo, showTotalInfo, showProfitResult, showToast and showOrderResult, along with the
 * error callbacks. Those callbacks rebuild mReapProfitList and mWBStrategyList and rebind the two
 * adapters. A reap starts in onReapClick and plays a scale animation. It then submits the pending
 * details and polls the returned order id on mSingleExecutor, with mRetryCount capping the polls,
 * until state "1" refreshes the wallet or a failure resets it. The shared mReaping flag blocks
 * withdrawals, new reaps and visibility refreshes while a reap is running, and EventBus intents
 * for login, logout and withdraw success reset the display.
 */
package com.solmera.fiveline.ui.main.wallet

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.FApplication
import com.fentarex.library.util.ClickThrottle
import com.solmera.fiveline.znet.rx.Convert
import com.fentarex.library.util.LogUtil
import com.fentarex.library.util.PreferencesUtils
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.fentarex.library.widgets.guideview.GuideBuilder
import com.fentarex.library.widgets.span.SizeColorSpan
import com.fentarex.library.widgets.span.SpanTextBuilder
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseLazyFragment
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.utils.FontsUtils
import com.solmera.fiveline.util.GuidePopupFactory
import com.solmera.fiveline.util.StringUtils2
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.model.init.AndroidConfigData
import com.solmera.fiveline.model.wallet.SingleProfitModel
import com.solmera.fiveline.model.wallet.WalletInfoResponse
import com.solmera.fiveline.model.wallet.WalletStrategyModel
import com.solmera.fiveline.model.wallet.WalletTotalInfo
import com.solmera.fiveline.ui.finderfunciton.FinderApplyActivity
import com.solmera.fiveline.ui.main.MainActivity
import com.solmera.fiveline.ui.main.wallet.adapter.ReapProfitAdapter
import com.solmera.fiveline.ui.main.wallet.adapter.WBStrategyAdapter
import com.solmera.fiveline.ui.main.wallet.presenter.WalletPresenter
import com.solmera.fiveline.ui.main.wallet.view.WalletView
import com.solmera.fiveline.ui.main.wallet.guide.WalletGuideHelper
import com.solmera.fiveline.ui.user.auth.UserAuthActivity
import com.solmera.fiveline.ui.walletfunction.contribution.ContributionActivity
import com.solmera.fiveline.ui.walletfunction.contribution.ReviewRecordActivity
import com.solmera.fiveline.ui.walletfunction.wb.RankActivity
import com.solmera.fiveline.ui.walletfunction.wb.WBDetailActivity
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawActivity
import com.solmera.fiveline.ui.web.CommonWebActivity
import com.solmera.fiveline.widgets.popup.PopupWindowUtils
import kotlinx.android.synthetic.main.fragment_wallet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.NumberFormat
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 钱包
 */
class WalletFragment : BaseLazyFragment(), WalletView, View.OnClickListener {
    /**
     * Resource string arrays cached by buildStrategyList. applyWalletStrategies reformats entries
     * 2 to 5 from them, so buildStrategyList must run first or that step is skipped.
     */
    private var mStrategyDescriptions: Array<String>? = null
    private var mStrategyFunctions: Array<String>? = null
    /**
     * Reassigned on every factory call, so it only refers to the most recently created switcher
     * child.
     */
    private var mSwitcherTextView: TextView? = null

    /**
     * Keys passed to EventReporter.reportClickWithItem. Each click path below reports its own key,
     * and navigateToTab picks one of the tagHomeIndex keys by list position.
     */
    private val tagWithdrawNormal = "D_1"
    private val tagReapProfit = "D_2"

    private val tagWallet = "D_3"
    private val tagContributionClick = "D_4"
    private val tagWithdrawAction = "D_5"
    private val tagRank = "D_6"
    private val tagFinderApply = "D_7"
    private val tagContributionEntry = "D_8"
    private val tagHomeIndex3 = "D_9"
    private val tagHomeIndex5 = "D_10"
    private val tagHomeIndex4 = "D_11"
    private val tagHomeIndex2 = "D_12"
    private val tagRankEntry = "D_13"
    private val tagWBDetail = "D_15"
    private val tagWbTotal = "xs#13_1"

    /**
     * Set from the response balance in bindWalletInfo, and raised by mReapProfit when an order
     * reports state "1".
     */
    private var mTotalProfit: Float = 0f
    /**
     * Sum of the sumValue fields in mReapProfitList, computed by sumReapProfit. onReapClick only
     * starts a reap when it is above zero.
     */
    private var mReapProfit: Float = 0f
    /**
     * True from playReapAnimation until showWalletInfo, scheduleReapReset, resetReapState or
     * loadDataFail clears it. While true it blocks withdrawals, new reaps and the refresh in
     * onSupportVisible, and it lets the delayed step in playReapAnimation run.
     */
    private var mReaping: Boolean = false
    /**
     * Incremented by each retryLoad. Trace: showProfitResult brings it to 1, and each pending
     * state retries while it is below 4, taking it to 2, 3 and 4. The next pending state calls
     * resetReapState, so at most four order checks run per reap.
     */
    private var mRetryCount = 0
    /**
     * Created, started and released only through tasks on mExecutor. Because that executor has a
     * single thread, these calls run one at a time in the order they were submitted.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private var mScrollRunnable: Runnable? = null
    /**
     * Holds only the most recently shown guide popup. Each popup's dismiss callback clears it, and
     * onSupportInvisible dismisses it.
     */
    private var mPopupWindow: PopupWindowUtils? = null
    /**
     * Set by mergeProfitList when an item with actionType "1" arrives. showReapSuccess consumes it
     * to show the withdraw guide once the balance is positive, and showOrderError clears it.
     */
    private var mShowGuideFlag: Boolean = false
    /**
     * Created by showReapGuide. onSupportInvisible dismisses it and drops it.
     */
    private var mGuide: WalletGuideHelper? = null
    /**
     * Read from the stored config by loadWithdrawConfig. Every place that restores tvWithdraw's
     * visibility checks it, so a disabled config keeps the button hidden throughout the reap flow.
     */
    private var mCanWithdraw = true
    /**
     * Grouping is turned off in init, and maximumFractionDigits is set to 3 in bindWalletInfo and
     * showReapSuccess.
     */
    private var mNumberFormat: NumberFormat = NumberFormat.getNumberInstance()
    private var mExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private lateinit var mReapProfitAdapter: ReapProfitAdapter
    private lateinit var mWBStrategyAdapter: WBStrategyAdapter
    private lateinit var mWalletPresenter: WalletPresenter
    /**
     * The last response applied by showWalletInfo, which compares each new response against it to
     * skip identical refreshes. Logout and showOrderError set it to null so that the next response
     * is always applied.
     */
    var walletInfo: WalletInfoResponse? = null
        private set
    // 提取订单查询
    private val mSingleExecutor = Executors.newSingleThreadExecutor()

    // 订单id
    var orderId: String? = ""
        private set
    /**
     * Backing list of the reap adapter. It holds role defaults overlaid with the server's pending
     * amounts, one entry per actionType.
     */
    private val mReapProfitList = ArrayList<SingleProfitModel>()
    /**
     * Built from resources in index order 0 to 5. applyWalletStrategies rewrites entries 2 to 5 in
     * place, so it needs more than five entries.
     */
    private val mStrategyList = ArrayList<WalletStrategyModel>()
    /**
     * The list the strategy adapter shows: mStrategyList, preceded by an invite entry when the
     * response carries one.
     */
    private val mWBStrategyList = ArrayList<WalletStrategyModel>()
    private val mTag = WalletFragment.javaClass.name

    companion object {
        const val TAB_INDEX = 2
        /**
         * Static flag, so every instance and caller sees the same value. The reap guide sets it
         * while the guide is shown and clears it when the guide is dismissed.
         */
        private var sReaping = false

        @JvmStatic
        fun newInstance(): WalletFragment {
            // Arguments are attached but empty. Nothing in this class reads them.
            val args = Bundle()
            val fragment = WalletFragment()
            fragment.arguments = args
            return fragment
        }

        fun setReaping(reaping: Boolean) {
            sReaping = reaping
        }

        fun isReaping(): Boolean {
            return sReaping
        }
    }

    init {
        // Runs at construction, before any view exists. With grouping off, formatted numbers carry
        // no thousands separators, and the sound is prepared on mExecutor rather than the
        // constructing thread.
        mNumberFormat.isGroupingUsed = false
        mExecutor.execute {
            mMediaPlayer = MediaPlayer.create(FApplication.getContext(), R.raw.reap_profit)
        }
    }

    override fun getLayoutId(bundle: Bundle?): Int = R.layout.fragment_wallet

    /**
     * Wires the views in an order the later steps rely on. The presenter is created first because
     * the empty view's retry listener uses it. Both adapters are filled with defaults before any
     * data arrives, and loadWithdrawConfig runs before tvWithdraw's visibility is decided.
     */
    override fun initData() {
        super.initData()
        mWalletPresenter = WalletPresenter(this)

        tvWithdraw.setOnClickListener(this)
        // Casts the host to MainActivity, so this fragment only works inside that activity.
        val statusBarHeight = (mActivity as MainActivity).statusBarHeight
        mStatusView.layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight)

        // Fades the status-bar strip in as the content scrolls. For example, with a 60 px status
        // bar, scrollY 30 gives alpha 0.5, and any scrollY of 60 or more gives alpha 1.
        svContent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY,
                                                                                      _, _ ->
            mStatusView.alpha = when {
                scrollY >= statusBarHeight -> 1f
                else -> scrollY.toFloat() / statusBarHeight
            }
        })

        // 查看详情
        textSwitcher.setFactory(object : ViewSwitcher.ViewFactory {
            // ViewSwitcher requests two children from this factory. Each child opens
            // WBDetailActivity on tab 0 when the user is logged in, and the login screen
            // otherwise. The throttle is keyed on the text_switcher id, so both children share one
            // throttle.
            override fun makeView(): View {
                mSwitcherTextView = TextView(mActivity)
                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                mSwitcherTextView?.gravity = Gravity.CENTER_VERTICAL
                mSwitcherTextView?.setTextColor(ContextCompat.getColor(mActivity, R.color.black_transparency_70))
                mSwitcherTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.px_26_sp))
                lp.gravity = Gravity.CENTER_VERTICAL
                mSwitcherTextView?.layoutParams = lp
                mSwitcherTextView?.setOnClickListener {
                    //防止重复点击
                    if (ClickThrottle.isRapidTapFor(R.id.text_switcher)) {
                        return@setOnClickListener
                    }
                    if (UserManager.isLoggedIn()) {
                        EventReporter.reportClickWithItem(mActivity, tagWallet, WBDetailActivity::class.java, "", "", "")
                        WBDetailActivity.start(mActivity, 0)
                    } else {
                        UserAuthActivity.start(context)
                    }
                }
                return mSwitcherTextView!!
            }
        })
        // tsNotice
        tsNotice.setFactory(object : ViewSwitcher.ViewFactory {
            // Plain notice lines with no click handling. bindWalletInfo writes into whichever
            // child is next and then flips to it.
            override fun makeView(): View {
                val tv = TextView(mActivity)
                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                tv.gravity = Gravity.CENTER_VERTICAL
                tv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_BF8200))
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.px_26_sp))
                lp.gravity = Gravity.CENTER_VERTICAL
                tv.layoutParams = lp
                return tv
            }
        })

        //测试服提示
        showPreTestNotice()

        // Stays hidden until bindWalletInfo finds a non-empty inner_time_txt.
        flNotice.visibility = View.GONE

        // Fills the switcher with its caption before any data is loaded.
        showSwitcherText("0")

        tvTotalProfitNum.setOnClickListener(this)
        tvContribution.setOnClickListener(this)
        tvWithdrawRedPacket.setOnClickListener(this)
        tvCoinValue.setOnClickListener(this)
        tvWBTop.setOnClickListener(this)
        ivRule.setOnClickListener(this)
        tvRedPacket.setOnClickListener(this)

        // 空数据状态的view
        ovEmptyHint.setHolder(DefaultEmptyView(mActivity).apply {
            // Retries only the wallet request. The totals request is issued separately from
            // showLoggedOutState.
            setRetryListener { mWalletPresenter.requestWalletInfo() }
        })

        initStrategyAdapter()
        initReapAdapter()

        loadWithdrawConfig()

        tvWithdraw.visibility = if (mCanWithdraw) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Every branch is throttled per view id, mostly with a 2-second window. The two
            // withdraw branches apply the same checks in the same order: login, then media_type,
            // then a running reap. They differ only in the WithdrawActivity mode (0 or 1) and the
            // reported tag.
            R.id.tvWithdraw -> {
                //防止重复点击
                if (ClickThrottle.isRapidTapWithin(2000L, R.id.tvWithdraw)) {
                    return
                }
                if (!UserManager.isLoggedIn()) {
                    // 未登录
                    UserAuthActivity.start(context)
                    return
                }

                // The check passes only when media_type is exactly "0" or "1". A null user or any
                // other value, such as "2", makes both sides true and shows the limit toast.
                val userInfo = UserManager.getUserInfo()
                // 仅认证类型为 "0" 或 "1" 的用户可提现
                if (userInfo?.media_type != "0" &&
                    (userInfo == null || userInfo.media_type != "1")) {
                    showToast2(mActivity.getString(R.string.withdraw_limit_toast))
                    return
                }

                // 提取中禁止跳转
                if (mReaping) {
                    // Opening withdraw while a reap is in progress is refused, because the balance
                    // is about to change.
                    showToast2(mActivity.getString(R.string.withdraw_limit_reaping))
                    return
                }

                WithdrawActivity.start(mActivity, 0)
                EventReporter.reportClickWithItem(mActivity, tagWithdrawNormal, WithdrawActivity::class.java, "", "", "")
            }
            R.id.tvWithdrawRedPacket -> {
                //防止重复点击
                if (ClickThrottle.isRapidTapWithin(2000L, R.id.tvWithdrawRedPacket)) {
                    return
                }
                if (!UserManager.isLoggedIn()) {
                    // 未登录
                    UserAuthActivity.start(context)
                    return
                }

                val userInfo = UserManager.getUserInfo()
                // 仅认证类型为 "0" 或 "1" 的用户可提现
                if (userInfo?.media_type != "0" &&
                    (userInfo == null || userInfo.media_type != "1")) {
                    showToast2(mActivity.getString(R.string.withdraw_limit_toast))
                    return
                }

                // 提取中禁止跳转
                if (mReaping) {
                    showToast2(mActivity.getString(R.string.withdraw_limit_reaping))
                    return
                }

                WithdrawActivity.start(mActivity, 1)
                EventReporter.reportClickWithItem(mActivity, tagWithdrawAction, WithdrawActivity::class.java, "", "", "")
            }
            R.id.tvTotalProfitNum -> {
                //防止重复点击
                if (ClickThrottle.isRapidTapWithin(2000L, R.id.tvTotalProfitNum)) {
                    return
                }
                if (UserManager.isLoggedIn()) {
                    WBDetailActivity.start(mActivity, 0)
                } else {
                    UserAuthActivity.start(context)
                }
            }
            R.id.tvRedPacket -> {
                //防止重复点击
                if (ClickThrottle.isRapidTapWithin(2000L, R.id.tvRedPacket)) {
                    return
                }
                if (UserManager.isLoggedIn()) {
                    WBDetailActivity.start(mActivity, 1)
                } else {
                    UserAuthActivity.start(context)
                }
            }
            // This id comes from a different library's R class, so the layout must use that
            // library's id for the click to match.
            com.solmera.videoplayer.R.id.tvContribution -> {
                //防止重复点击
                if (ClickThrottle.isRapidTapWithin(2000L, com.solmera.videoplayer.R.id.tvContribution)) {
                    return
                }
                if (UserManager.isLoggedIn()) {
                    EventReporter.reportClickWithItem(mActivity, tagContributionClick, ContributionActivity::class.java, "", "", "")
                    ContributionActivity.start(mActivity)
                } else {
                    UserAuthActivity.start(context)
                }
            }
            R.id.tvVerifyValueNum, R.id.tvVerifyValue -> {
                if (UserManager.isLoggedIn()) {
                    ReviewRecordActivity.start(mActivity)
                } else {
                    UserAuthActivity.start(context)
                }
            }
            R.id.tvWBTop -> {
                //防止重复点击
                if (ClickThrottle.isRapidTapWithin(2000L, R.id.tvWBTop)) {
                    return
                }
                EventReporter.reportClickWithItem(mActivity, tagRankEntry, RankActivity::class.java, "", "", "")
                RankActivity.start(mActivity, RankActivity.getDefaultForm())
            }
            R.id.ivRule -> {
                //防止重复点击
                if (ClickThrottle.isRapidTapWithin(2000L, R.id.ivRule)) {
                    return
                }
                CommonWebActivity.start(mActivity, H5UrlPrefs.getString("walletRule", ""), getString(R.string.wallet), true)
            }
            R.id.tvCoinValue -> {
                //防止重复点击
                if (ClickThrottle.isRapidTapFor(R.id.tvCoinValue)) {
                    return
                }
                // Uses the throttle's default interval rather than the explicit 2 seconds used by
                // the other branches.
                startActivity(Intent(mActivity, H5RateCurveActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, which covers the whole fragment lifetime
        // rather than just the view lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The release is queued behind any pending start on the same thread. shutdown still runs
        // the queued tasks but rejects new ones, so retryLoad and the sound must not be triggered
        // after this point.
        mExecutor.execute {
            mMediaPlayer?.release()
            mMediaPlayer = null
        }
        mExecutor.shutdown()
        mSingleExecutor.shutdown()
    }

    /**
     * 主界面展示数字默认值
     */
    override fun refreshData() {
        // Only resets the two count fields to their placeholder. The wallet request itself comes
        // from onSupportVisible.
        showDefaultCounts()
    }


    private fun showDefaultCounts() {
        tvTotalWBCount.setText(getString(R.string.wallet_default_value))
        tvTodayWBCount.setText(getString(R.string.wallet_default_value))
    }

    /**
     * Ends any running reap and hides all loading indicators. Logged-out users get the guest
     * layout, while logged-in users get the error as a toast, or an empty toast when the error is
     * null.
     */
    override fun loadDataFail(error: String?) {
        ovEmptyHint.reset()
        ovEmptyHint.visibility = View.GONE
        mReaping = false
        tvReapProfitNum.visibility = View.GONE
        pbReapLoading.visibility = View.GONE
        tvWithdraw.visibility = if (mCanWithdraw) View.VISIBLE else View.GONE
        pbLoading.visibility = View.GONE
        mReapProfitAdapter.clearAnimList()

        if (!UserManager.isLoggedIn()) {
            // 未登录
            showLoggedOutState()
        } else {
            ToastUtils2.show(error ?: "")
        }
    }

    override fun lazyLoad() {
        // Only shows the loading state. The data request is posted by onSupportVisible.
        ovEmptyHint.showLoading()
    }

    /**
     * The loading views are hidden before the duplicate check, so an identical response still
     * clears the spinner. After that the method merges the pending earnings, applies the
     * strategies, finishes any running reap, and may show reward guides. It then rebinds the grid,
     * the wallet fields and the strategy list, in that order.
     */
    override fun showWalletInfo(walletInfoResponse: WalletInfoResponse?) {
        if (clReapProfit.visibility != View.VISIBLE) {
            clReapProfit.visibility = View.VISIBLE
        }
        ovEmptyHint.reset()
        ovEmptyHint.visibility = View.GONE
        pbLoading.visibility = View.GONE

        // 防止重复刷新
        if (ObjectUtils.isNotEmpty(walletInfo)
                && ObjectUtils.isNotEmpty(walletInfoResponse)
                && ObjectUtils.equals(walletInfo, walletInfoResponse)) {
            LogUtil.d("WalletFragment", "data is same")
            return
        }

        // Reached only when the new response differs from the stored one by equals, or when either
        // of them is empty.
        walletInfo = walletInfoResponse

        mReapProfitAdapter.clearAnimList()
        if (walletInfoResponse != null) {
            if (walletInfoResponse.not_gain_wb != null) {
                // 未领wb
                if (ObjectUtils.isNotEmpty(walletInfoResponse.not_gain_wb?.details)) {
                    // 更新加载数据
                    mergeProfitList(walletInfoResponse.not_gain_wb?.details)
                    // 计算累计收益
                    sumReapProfit()
                    //首次领奖引导动画
                    if (!PreferencesUtils.getBoolean("showGuidReap", false)) {
                        // The flag is written before the guide is shown, so the reap guide appears
                        // at most once per stored preference.
                        PreferencesUtils.putBoolean("showGuidReap", true)
                        showReapGuide()
                    }
                } else {
                    // With no pending details, the grid shows only role defaults. mReapProfit is
                    // not recomputed on this path.
                    loadProfitList()
                }
            } else {
                loadProfitList()
            }

            applyWalletStrategies(walletInfoResponse)

            // A response that arrives while a reap is running is the refresh requested after order
            // state "1", so it completes the reap visually.
            if (mReaping) {
                mReaping = false
                showReapSuccess()
            }

            // 有奖励时展示引导
            if ((walletInfoResponse.balance_reward != null && walletInfoResponse.balance_reward != "0")
                    || (walletInfoResponse.hongbao_reward != null && walletInfoResponse.hongbao_reward != "0")) {
                // The preference is read once, so both the balance guide and the red packet guide
                // can be requested in the same pass. Each guide requires its reward to be no more
                // than the shown amount. For example, a balance_reward of "5" with a balance of
                // "3" is skipped, and the preference stays true. Unparseable numbers count as 0.
                if (PreferencesUtils.getBoolean("get_guide_reward", true)) {
                    //奖励提取引导
                    if (ObjectUtils.isNotEmpty(walletInfoResponse.balance_reward)
                            && walletInfoResponse.balance_reward != "0") {
                        if ((walletInfoResponse.balance_reward?.toFloatOrNull() ?: 0F) <= (walletInfoResponse.balance?.toFloatOrNull() ?: 0F)) {
                            showGetMineralGuide(walletInfoResponse.balance_reward ?: "")
                            //关闭奖励引导
                            PreferencesUtils.putBoolean(PreferencesUtils.PreferenceType.DEFAULT, "get_guide_reward", false)
                        }

                    }
                    //红包提取引导
                    if (ObjectUtils.isNotEmpty(walletInfoResponse.hongbao_reward)
                            && walletInfoResponse.hongbao_reward != "0") {
                        if ((walletInfoResponse.hongbao_reward?.toFloatOrNull() ?: 0F) <= (walletInfoResponse.hongbao_show?.toFloatOrNull() ?: 0F)) {
                            showGetRedPacketGuide(walletInfoResponse.hongbao_reward ?: "")
                            //关闭奖励引导
                            PreferencesUtils.putBoolean(PreferencesUtils.PreferenceType.DEFAULT, "get_guide_reward", false)
                        }
                    }

                }
            }
        }

        // Rebinds the grid even when no response was given, so a null response still shows the
        // current list.
        refreshReapAdapter()
        // 刷新wb信息
        bindWalletInfo()

        refreshStrategyAdapter()
    }

    override fun showTotalInfo(walletTotalInfo: WalletTotalInfo?) {
        // Falls back to the placeholders when the response or its currency_count is missing.
        if (ObjectUtils.isEmpty(walletTotalInfo) || ObjectUtils.isEmpty(walletTotalInfo?.currency_count)) {
            showDefaultCounts()
        } else {
            tvTotalWBCount.setText(walletTotalInfo?.currency_count?.totalCount ?: "")
            tvTodayWBCount.setText(walletTotalInfo?.currency_count?.todayCount ?: "")
        }
    }

    override fun showProfitResult(orderId: String?) {
        // Begins polling the order. This first retryLoad takes mRetryCount to 1.
        LogUtil.d(mTag + "   orderId" + orderId)
        this.orderId = orderId
        retryLoad()
    }

    override fun showOrderResult(resultState: String?) {
        // Any reported state leads to another check until four checks have run, and then ends the
        // reap.
        when (mRetryCount < 4) {
            true -> retryLoad()
            false -> {
                resetReapState()
            }
        }
    }

    private fun playReapAnimation() {
        // Set before the animation starts, so a second tap during the 400 ms shrink-and-return is
        // refused by onReapClick.
        mReaping = true
        // 领取动画
        val scaleAnimation = ScaleAnimation(1f, .9f, 1f, .9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // The animation shrinks to 90% around the center in 200 ms and reverses once, so it ends
        // after about 400 ms.
        scaleAnimation.duration = 200
        scaleAnimation.repeatCount = 1
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(a1: Animation?) {
                // From the end of the animation, the delayed steps run as follows. The per-item
                // animation starts at +100 ms, the item sums are zeroed at +150 ms, and at +900 ms
                // the amount is shown and the grid is reset to role defaults. The last step runs
                // only if no error or reset has cleared mReaping by then.
                tvReapProfitNum.visibility = View.VISIBLE
                tvReapProfitNum.text = "+0.0"
                gv_detail_profit.postDelayed({
                    mReapProfitAdapter.startReapAnim()
                }, 100)
                gv_detail_profit.postDelayed({
                    clearSumValues()
                }, 150)
                gv_detail_profit.postDelayed({
                    if (mReaping) {
                        showReapProfit()
                        loadProfitList()
                        refreshReapAdapter()
                    }
                }, 100 + 800)

                // The request carries the details from walletInfo as JSON, not the merged grid
                // list. It is sent right away, alongside the delayed UI steps above.
                mWalletPresenter.requestProfit(Convert.toJson(walletInfo?.not_gain_wb?.details))
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        clReapProfit.startAnimation(scaleAnimation)
    }

    override fun showProfitError(error: Int, info: String?) {
        when (error) {
            // Only these two codes show a toast, with the server's text when present. Every error,
            // including the others, schedules the reset 1.2 seconds later.
            902 -> showToastWithDuration(info ?: getString(R.string.wallet_error_max_reap), 161)
            900 -> showToastWithDuration(info ?: getString(R.string.wallet_reap_fail_test_tips), 161)
        }
        scheduleReapReset(1200)
    }

    override fun showToast(orderState: String?) {
        LogUtil.d(mTag + "   orderId state" + orderState)
        // For state "1", mReaping is left true and the wallet is re-requested, so the following
        // showWalletInfo call runs showReapSuccess. State "3" resets at once and restores the
        // pending list from walletInfo. Any other state polls again until four checks have run.
        when (orderState) {
            "1" -> {
                // 提取完成
                mTotalProfit += mReapProfit
                mReapProfit = 0f
                mRetryCount = 0
                mReapProfitAdapter.clearAnimList()
                mWalletPresenter.requestWalletInfo()
            }
            "3" -> scheduleReapReset(0)
            else -> {
                if (mRetryCount < 4) {
                    retryLoad()
                } else {
                    resetReapState()
                }
            }
        }
    }

    override fun showOrderError(error: Int, info: String?) {
        // Cleared so that the next wallet response is never discarded as a duplicate.
        walletInfo = null
        mShowGuideFlag = false
        pbLoading.visibility = View.GONE
        if (error == -1) {
            // Error -1 always gets the network message. Other errors show their text only to
            // logged-in users.
            showToast2("网络不给力，请稍后再试")
        } else {
            // 其他异常
            if (UserManager.isLoggedIn()) {
                showToast2(info ?: "")
            }
        }

        ovEmptyHint.reset()
        ovEmptyHint.visibility = View.GONE
        if (!UserManager.isLoggedIn()) {
            // 未登录
            showLoggedOutState()
        } else {
            if (walletInfo == null) {
                // 未获取到钱包信息
                tvTotalProfitNum.setText(getString(R.string.wallet_default_value))
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // Posts a tab-selection intent with index 3 to all Intent subscribers. This class also
        // receives it, but onMessageEvent has no branch for that action.
        val intent = Intent("selectHomeTabIndex")
        intent.putExtra("index", 3)
        EventBus.getDefault().post(intent)

        // Skipped during a reap, because a response arriving while mReaping is set would be
        // treated as the end of the reap. The request is posted 120 ms later on tvReapProfitNum.
        if (!mReaping) {
            //加载钱包信息
            tvReapProfitNum.postDelayed({
                mWalletPresenter.requestWalletInfo()
            }, 120)

            tvReapProfitNum.visibility = View.GONE
            pbReapLoading.visibility = View.GONE
        }
    }

    // 未登录状态的钱包信息
    private fun showLoggedOutState() {
        // Shows placeholders for every figure and the guest defaults in the grid. It also rebuilds
        // the strategy list from resources, so any server-specific entries and the invite entry
        // are dropped. Only the totals are requested again.
        tvTotalProfitNum.setText(mActivity.getString(R.string.wb_total_unlogin))
        tvTotalProfitNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.px_48_sp))
        showSwitcherText("0")
        showContributionText("  " + getString(R.string.wallet_default_value) + "  ")
        showRateText("  " + getString(R.string.wallet_default_value) + "  ")
        showRedPacketText("  " + getString(R.string.wallet_default_value) + "  ")
        showRmbText("  " + getString(R.string.wallet_default_value) + "  ")
        loadProfitList()

        refreshReapAdapter()
        //加载策略列表
        buildStrategyList()
        refreshStrategyAdapter()

        pbLoading.visibility = View.GONE
        icWB.visibility = View.GONE

        mWalletPresenter.requestTotalInfo()
    }

    private fun showReapSuccess() {
        // The balance count-up runs for 500 ms, and only when the new balance parses to something
        // other than zero. The sound plays on mExecutor, and the "+amount" label fades out.
        mNumberFormat.maximumFractionDigits = 3

        if (walletInfo?.balance?.toFloatOrNull() ?: 0f != 0f) {
            tvTotalProfitNum.setTargetValue(walletInfo?.balance?.toFloatOrNull() ?: 0f)
            tvTotalProfitNum.setDuration(500)
            tvTotalProfitNum.start()
        }

        mExecutor.execute {
            mMediaPlayer?.start()
        }
        fadeOutReapNumber()

        pbReapLoading.visibility = View.GONE
        tvWithdraw.visibility = if (mCanWithdraw) View.VISIBLE else View.GONE

        // Shows the withdraw guide once, after an actionType "1" reap that leaves a positive
        // balance.
        if (mShowGuideFlag && 0f < (walletInfo?.balance?.toFloatOrNull() ?: 0f)) {
            showGuidePopWindow()
            mShowGuideFlag = false
        }

        resetSwitchers()
    }

    /**
     * 引导：积累的wb可提取到钱包
     */
    private fun showGuidePopWindow() {
        // The popup is shown 1 second later, anchored to mTextWithdraw. Nothing is scheduled when
        // the factory returns null or when mTextWithdraw is null.
        mPopupWindow = GuidePopupFactory.showWalletApplyPopup(mActivity) {
            mPopupWindow?.dismiss()
            mPopupWindow = null
        }
        if (mPopupWindow != null) {
            mTextWithdraw?.postDelayed({
                mPopupWindow?.showAtAnchorView(mTextWithdraw, 2, 2, 0, SizeUtils.dp2px(7f))
            }, 1000)
        }
    }

    fun retryLoad() {
        // The counter rises before the order id check, so a call with an empty id still uses up
        // one of the four checks.
        mRetryCount++
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        // Each check runs on mSingleExecutor and is followed by a 3-second sleep. An interrupt
        // during the sleep is swallowed, and the executor simply moves on to the next queued task.
        mSingleExecutor.execute {
            try {
                mWalletPresenter.requestCheckOrder(orderId ?: "")
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
            }
        }
    }

    fun fadeOutReapNumber() {
        val animation = AnimationUtils.loadAnimation(mActivity, R.anim.translate_alpha_anim)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // Ends as INVISIBLE rather than GONE, so the label keeps its layout space after
                // the fade.
                tvReapProfitNum.visibility = View.INVISIBLE
            }
        })
        tvReapProfitNum.startAnimation(animation)
    }

    private fun showReapGuide() {
        // Taller screens scroll less before the guide is shown. For example, 2340 by 1080 gives a
        // ratio of about 2.17, which is 1.8 or more, so it scrolls 30 dp. 1920 by 1080 gives about
        // 1.78, so it scrolls 135 dp.
        val ratio = ScreenUtils.getScreenHeight() * 1.0f / ScreenUtils.getScreenWidth()
        val dp = when (ratio >= 1.8f) {
            true -> 30.0f
            false -> 135f
        }
        // fling(0) stops any ongoing fling before the smooth scroll.
        svContent?.fling(0)
        svContent?.smoothScrollTo(0, SizeUtils.dp2px(dp))

        mGuide = WalletGuideHelper(mActivity as Activity, flReapProfit, gv_detail_profit,
                object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown() {
                        // While the guide is visible, the static reaping flag is set for other
                        // code that checks isReaping().
                        WalletFragment.setReaping(true)
                    }

                    override fun onDismiss() {
                        lavWalletRegisterAnim?.visibility = View.GONE
                        WalletFragment.setReaping(false)
                        // Dismissing the guide starts a reap straight away, then reinstalls the
                        // same reap handler on the grid.
                        onReapClick()
                        EventReporter.reportClickWithItem(mActivity, tagWbTotal, WalletFragment::class.java, "", "", "")

                        gv_detail_profit?.setOnItemClickListener { _, _, _, _ ->
                            onReapClick()
                        }
                    }
                })
        // The guide and its animation view both appear 300 ms after the scroll begins.
        ivGuide.postDelayed(mGuide, 300)
        ivGuide.postDelayed({
            lavWalletRegisterAnim.visibility = View.VISIBLE
        }, 300)

        EventReporter.reportShowPos(mActivity, "xs#13")
    }

    /**
     * 显示领取中动画状态
     */
    private fun showReapProfit() {
        // Amounts under 0.001 show "+" followed by the less-than text with no count-up. Larger
        // amounts count up over 300 ms to the formatted value parsed back to a float. For example,
        // 12.3456789 is formatted to 5 decimals.
        tvReapProfitNum.visibility = View.VISIBLE
        if (mReapProfit < 0.001f) {
            tvReapProfitNum.text = "+" + formatReapValue(mReapProfit)
        } else {
            tvReapProfitNum.setTargetValue(
                    formatReapValue(mReapProfit).toFloatOrNull() ?: 0f)
            tvReapProfitNum.setDuration(300)
            tvReapProfitNum.start()
        }

        showChainDoingText()

        pbReapLoading.visibility = View.VISIBLE
        tvWithdraw.visibility = if (mCanWithdraw) View.VISIBLE else View.GONE
    }

    private fun formatReapValue(value: Float): String {
        // Larger values keep fewer decimals: 6 decimals below 10, 5 below 100, and so on down to 0
        // decimals from 1,000,000 upward. For example, 2500 gets 3 decimals and 0.5 gets 6. Any
        // negative value takes the less-than text, and NaN fails every test and returns "".
        var formatValue = ""
        // 数值越大保留的小数位越少
        if (value < 0.001f) {
            formatValue = mActivity.getString(R.string.reap_value_less_than)
        } else if (value >= 1000000f) {
            formatValue = StringUtils2.formatFloat(value.toDouble(), 0)
        } else if (100000f <= value && value < 1000000f) {
            formatValue = StringUtils2.formatFloat(value.toDouble(), 1)
        } else if (10000f <= value && value < 100000f) {
            formatValue = StringUtils2.formatFloat(value.toDouble(), 2)
        } else if (1000f <= value && value < 10000f) {
            formatValue = StringUtils2.formatFloat(value.toDouble(), 3)
        } else if (100f <= value && value < 1000f) {
            formatValue = StringUtils2.formatFloat(value.toDouble(), 4)
        } else if (10f <= value && value < 100f) {
            formatValue = StringUtils2.formatFloat(value.toDouble(), 5)
        } else if ((1f <= value && value < 10f) || (0.001f <= value && value < 1f)) {
            formatValue = StringUtils2.formatFloat(value.toDouble(), 6)
        }
        return formatValue
    }

    private fun scheduleReapReset(delay: Long) {
        // After the delay, this ends the reap and rebuilds the grid from walletInfo's pending
        // details, which survive because walletInfo is untouched by a failed reap. It also
        // recomputes mReapProfit and restores the switcher caption without animation.
        gv_detail_profit.postDelayed({
            mReaping = false
            tvReapProfitNum.visibility = View.GONE
            pbReapLoading.visibility = View.GONE
            tvWithdraw.visibility = if (mCanWithdraw) View.VISIBLE else View.GONE
            //收益集合更新
            mergeProfitList(walletInfo?.not_gain_wb?.details)
            sumReapProfit()
            mRetryCount = 0
            mReapProfitAdapter.clearAnimList()
            refreshReapAdapter()

            showSwitcherText(walletInfo?.rmb ?: "0")

            resetSwitchers()
        }, delay)
    }

    private fun mergeProfitList(list: List<SingleProfitModel>?) {
        // Empty or null input returns early and leaves the current list in place, rather than
        // resetting it to defaults.
        if (ObjectUtils.isEmpty(list)) {
            return
        }

        // Starts from the role defaults and then overlays the input. Matching actionTypes get the
        // new sums, and unknown ones are appended. For example, with role "0" defaults of 12, 11,
        // 14 and 13, the input {12:"3"}, {20:"1"} updates 12 and appends 20. If the input repeats
        // an actionType, the later values win.
        loadProfitList()

        list?.forEach newModel@{ newProfit ->
            if (ObjectUtils.isEmpty(newProfit)) {
                return@newModel
            }
            if (newProfit.actionType == "1") {
                mShowGuideFlag = true
            }

            var update = false
            mReapProfitList.forEach oldModel@{ oldProfit ->
                if (ObjectUtils.isEmpty(oldProfit)) return@oldModel

                if (TextUtils.equals(oldProfit.actionType, newProfit.actionType)) {
                    // 收益类型相同更新合计数量
                    oldProfit.sumValue = newProfit.sumValue
                    oldProfit.sumValue_show = newProfit.sumValue_show
                    update = true
                }
            }

            if (!update) {
                // 新增的收益类型直接添加
                val p = SingleProfitModel(newProfit.actionType, newProfit.sumValue, newProfit.sumValue_show)
                mReapProfitList.add(p)
            }
        }
    }

    /**
     * 累计本次领取收益
     */
    private fun sumReapProfit() {
        // An empty list keeps the previous mReapProfit. Values that cannot be parsed add 0.
        if (ObjectUtils.isEmpty(mReapProfitList)) {
            return
        }
        mReapProfit = 0.0f
        mReapProfitList.forEach {
            mReapProfit += it?.sumValue?.toFloatOrNull() ?: 0f
        }
    }


    /**
     * 领取完毕更新UI 清零展示
     */
    private fun clearSumValues() {
        // Only sumValue is zeroed. sumValue_show keeps its text.
        if (ObjectUtils.isEmpty(mReapProfitList)) {
            return
        }
        mReapProfitList.forEach({
            it?.sumValue = "0"
        })
        mReapProfitAdapter.notifyDataSetChanged()
    }

    private fun showChainDoingText() {
        // The animations are set before the text, so the change slides. resetSwitchers removes
        // them later so that subsequent updates switch instantly.
        textSwitcher.setInAnimation(mActivity, R.anim.text_animation_in)
        textSwitcher.setOutAnimation(mActivity, R.anim.text_animation_out)
        textSwitcher.setText(getString(R.string.wallet_chain_doing))
    }

    private fun showPreTestNotice() {
        tsNotice.setInAnimation(mActivity, R.anim.text_animation_in)
        tsNotice.setOutAnimation(mActivity, R.anim.text_animation_out)
        tsNotice.setText(getString(R.string.wallet_pre_test_tips))
    }

    /**
     * 重置文字动画
     */
    private fun resetSwitchers() {
        // Later setText or showNext calls on textSwitcher then switch without animation, until
        // showChainDoingText sets the animations again.
        textSwitcher.inAnimation = null
        textSwitcher.outAnimation = null
    }

    private fun resetReapState() {
        // Ends the reap and re-requests the wallet. mReaping is cleared first, so the response is
        // not treated as a reap success.
        mReaping = false
        mWalletPresenter.requestWalletInfo()
        tvReapProfitNum.visibility = View.GONE
        pbReapLoading.visibility = View.GONE
        tvWithdraw.visibility = if (mCanWithdraw) View.VISIBLE else View.GONE
        mReapProfit = 0f
        mRetryCount = 0
        mReapProfitAdapter.clearAnimList()

        resetSwitchers()
    }

    private fun addDefaultProfitsGuest() {
        // Guest defaults. Each entry starts at the text "0f", and these actionTypes are the keys
        // that mergeProfitList matches against.
        mReapProfitList.add(SingleProfitModel("12", "0f", "0f"))
        mReapProfitList.add(SingleProfitModel("14", "0f", "0f"))
        mReapProfitList.add(SingleProfitModel("13", "0f", "0f"))
        mReapProfitList.add(SingleProfitModel("1", "0f", "0f"))
        mReapProfitList.add(SingleProfitModel("9", "0f", "0f"))
    }

    private fun addBaseProfitsUser() {
        mReapProfitList.add(SingleProfitModel("12", "0f", "0f"))
        mReapProfitList.add(SingleProfitModel("11", "0f", "0f"))
        mReapProfitList.add(SingleProfitModel("14", "0f", "0f"))
        mReapProfitList.add(SingleProfitModel("13", "0f", "0f"))
    }

    private fun addFinderProfits() {
        // Each role list builds on the shared user list. The agent-finder list ends up as 15, 10,
        // 12, 11, 14, 13.
        mReapProfitList.add(SingleProfitModel("15", "0f", "0f"))
        addBaseProfitsUser()
    }

    private fun addAgentProfits() {
        mReapProfitList.add(SingleProfitModel("10", "0f", "0f"))
        addBaseProfitsUser()
    }

    private fun addAgentFinderProfits() {
        mReapProfitList.add(SingleProfitModel("15", "0f", "0f"))
        addAgentProfits()
    }

    private fun loadProfitList() {
        mReapProfitList.clear()
        // Guests, a missing user and a blank role all get the guest list. Roles "0" to "3" get
        // their own composed lists, and any other role leaves the list empty.
        if (!UserManager.isLoggedIn() || UserManager.getUserInfo() == null || UserManager.getUserInfo().role.isBlank()) {
            addDefaultProfitsGuest()
            return
        }

        // 按用户角色添加默认收益项
        when (UserManager.getUserInfo().role ?: return) {
            "0" -> {
                addBaseProfitsUser()
            }
            "1" -> {
                addAgentProfits()
            }
            "2" -> {
                addFinderProfits()
            }
            "3" -> {
                addAgentFinderProfits()
            }
            else -> {
            }
        }
    }

    private fun refreshReapAdapter() {
        // Assigns the same list instance, so later in-place changes also need notifyDataSetChanged
        // to show.
        mReapProfitAdapter.data = mReapProfitList
        mReapProfitAdapter.notifyDataSetChanged()
    }

    private fun initReapAdapter() {
        // 提取
        tvReapProfitNum.visibility = View.INVISIBLE
        tvReapProfitNum.setShowPlus(true)

        mReapProfitAdapter = ReapProfitAdapter(mActivity, flParent)
        gv_detail_profit.adapter = mReapProfitAdapter
        gv_detail_profit.setOnItemClickListener { parent, view, position, id ->
            onReapClick()
        }
        loadProfitList()
        mReapProfitAdapter.data = mReapProfitList
        mReapProfitAdapter.notifyDataSetChanged()
    }

    private fun onFinderClick() {
        // Logged-out users go to the login screen with request code 1007. A finder is sent to tab
        // 2. A non-finder is sent to the application screen only when discoverer exists and
        // next_apply_date is empty, and everyone else gets the toast.
        if (!UserManager.isLoggedIn()) {
            UserAuthActivity.startForResult(mActivity, null, 1007)
            return
        }
        if (UserManager.isFinder()) {
            EventReporter.reportClickWithItem(mActivity, tagFinderApply, MainActivity::class.java, "", "", "")
            if (mActivity is MainActivity) {
                (mActivity as MainActivity).selectTab(2)
            }
        } else if (!UserManager.isFinder() && UserManager.getUserInfo().discoverer != null
                && TextUtils.isEmpty(UserManager.getUserInfo().discoverer.next_apply_date)) {
            // Reached only when isFinder() is false, and getUserInfo() is assumed to be non-null
            // here.
            EventReporter.reportClickWithItem(mActivity, tagFinderApply, FinderApplyActivity::class.java, "", "", "")
            FinderApplyActivity.start(mActivity)
        } else {
            ToastUtils2.show(mActivity.getString(R.string.finder_eliminated_toast))
            EventReporter.reportClickWithItem(mActivity, tagFinderApply, WalletFragment::class.java, "", "", "")
        }
    }

    private fun onContributionClick() {
        if (!UserManager.isLoggedIn()) {
            // 未登录
            UserAuthActivity.start(context)
        } else {
            EventReporter.reportClickWithItem(mActivity, tagContributionEntry, ContributionActivity::class.java, "", "", "")
            ContributionActivity.start(mActivity)
        }
    }

    /**
     * 初始化赚wb策略
     */
    private fun initStrategyAdapter() {
        // Items are dispatched by clickEvent. A value of 1 opens contribution, 2 runs the finder
        // path, and 3 opens the web page with the item's function as the URL. Any other value
        // reports by list position and switches to tab 0.
        mWBStrategyAdapter = WBStrategyAdapter(mActivity)
        lvStrategy.adapter = mWBStrategyAdapter
        lvStrategy.setOnItemClickListener { parent, _, position, _ ->
            val strategy = parent.adapter.getItem(position)
            if (strategy is WalletStrategyModel) {
                when (strategy.clickEvent) {
                    1 -> {
                        onContributionClick()
                    }
                    2 -> {
                        onFinderClick()
                    }
                    3 -> {
                        CommonWebActivity.start(mActivity, strategy.function, "", true)
                        EventReporter.reportClickWithItem(mActivity, tagWBDetail, CommonWebActivity::class.java, "", "", "")
                    }
                    else -> {
                        navigateToTab(position)
                    }
                }
            }
        }
        // Fills the list from resources so that the strategies show before any wallet response
        // arrives.
        buildStrategyList()
        mWBStrategyAdapter.data = mWBStrategyList
        mWBStrategyAdapter.notifyDataSetChanged()
    }

    /**
     * 领取收益
     */
    private fun onReapClick() {
        // The reap click is reported before any check, so refused taps are counted too. The guards
        // then run in order: login, welfare user, then the amount and the reap state.
        EventReporter.reportClickWithItem(mActivity, tagReapProfit, WalletFragment::class.java, "", "", "")
        if (!UserManager.isLoggedIn()) {
            // 未登录
            UserAuthActivity.start(context)
            return
        }
        // 福利用户无法提取
        if (UserManager.getUserInfo() != null && UserManager.getUserInfo().public_welfare == "1") {
            showToast2(mActivity.getString(R.string.wallet_welfare_toast))
            return
        }
        // 未在提取时才开始处理
        if (mReapProfit > 0 && !mReaping) {
            // 播放提取动画
            playReapAnimation()
        } else if (mReapProfit <= 0) {
            // 无可领取收益
            var msg = R.string.no_profit_to_reap
            ToastUtils2.show(getString(msg))
        } else {
            // Reached only when there is a positive amount and a reap is already running.
            ToastUtils2.show(getString(R.string.getting_all_profit))
        }
    }

    /**
     * 构建wb策略列表
     */
    private fun buildStrategyList() {
        // Reads four resource arrays. The descriptions and functions arrays must be at least as
        // long as names, or indexing fails. Indices 2 to 5 are formatted with a current value of 0
        // and maxima of 20, 20, 15 and 5. Indices 0 and 1 are used as stored, and indices above 5
        // are skipped.
        mStrategyList.clear()
        val names = mActivity.resources.getStringArray(R.array.strategy_name)
        val icons = mActivity.resources.obtainTypedArray(R.array.strategy_icon)
        mStrategyDescriptions = mActivity.resources.getStringArray(R.array.strategy_description)
        mStrategyFunctions = mActivity.resources.getStringArray(R.array.strategy_function)
        if (mStrategyDescriptions != null && mStrategyFunctions != null) {
            names.indices
                    .forEach { i ->
                        when (i) {
                            2 -> {
                                mStrategyList.add(WalletStrategyModel(icons.getResourceId(i, R.drawable.wallet_strategy_contribution),
                                        names[i], String.format(mStrategyDescriptions!![i], 20),
                                        String.format(mStrategyFunctions!![i], 0, 20),
                                        1, 0))
                            }
                            3 -> {
                                mStrategyList.add(WalletStrategyModel(icons.getResourceId(i, R.drawable.wallet_strategy_contribution),
                                        names[i], String.format(mStrategyDescriptions!![i], 20),
                                        String.format(mStrategyFunctions!![i], 0, 20),
                                        1, 0))
                            }
                            4 -> {
                                mStrategyList.add(WalletStrategyModel(icons.getResourceId(i, R.drawable.wallet_strategy_contribution),
                                        names[i], String.format(mStrategyDescriptions!![i], 15),
                                        String.format(mStrategyFunctions!![i], 0, 15),
                                        1, 0))
                            }
                            5 -> {
                                mStrategyList.add(WalletStrategyModel(icons.getResourceId(i, R.drawable.wallet_strategy_contribution),
                                        names[i], String.format(mStrategyDescriptions!![i], 5),
                                        String.format(mStrategyFunctions!![i], 0, 5),
                                        1, 0))
                            }
                            0 -> {
                                mStrategyList.add(WalletStrategyModel(icons.getResourceId(i, R.drawable.wallet_strategy_contribution),
                                        names[i], mStrategyDescriptions!![i],
                                        mStrategyFunctions!![i],
                                        0, 1))
                            }
                            1 -> {
                                mStrategyList.add(WalletStrategyModel(icons.getResourceId(i, R.drawable.wallet_strategy_contribution),
                                        names[i], mStrategyDescriptions!![i],
                                        mStrategyFunctions!![i],
                                        0, 2))
                            }
                        }
                    }
        }
        // A TypedArray must be recycled after use. The icon ids are read before this point.
        icons.recycle()
        mWBStrategyList.clear()
        // This replaces whatever applyWalletStrategies added, including the invite entry.
        mWBStrategyList.addAll(mStrategyList)
    }

    /**
     * 刷新赚wb策略列表
     */
    private fun refreshStrategyAdapter() {
        // Rebinds the list as it stands, with or without the invite entry.
        mWBStrategyAdapter.data = mWBStrategyList
        mWBStrategyAdapter.notifyDataSetChanged()
    }

    /**
     * 上报后跳转到首页tab
     *
     * @param position
     */
    private fun navigateToTab(position: Int) {
        // Reports a tag for positions 2 to 5 only, and then always selects tab 0 when the host is
        // MainActivity.
        when (position) {
            2 -> EventReporter.reportClickWithItem(mActivity, tagHomeIndex2, MainActivity::class.java, "", "", "")
            3 -> EventReporter.reportClickWithItem(mActivity, tagHomeIndex3, MainActivity::class.java, "", "", "")
            4 -> EventReporter.reportClickWithItem(mActivity, tagHomeIndex4, MainActivity::class.java, "", "", "")
            5 -> EventReporter.reportClickWithItem(mActivity, tagHomeIndex5, MainActivity::class.java, "", "", "")
        }
        if (mActivity is MainActivity) {
            (mActivity as MainActivity).selectTab(0)
        }
    }


    private fun bindWalletInfo() {
        // A missing or unparseable balance counts as 0. The text shown comes from balance_show, so
        // the two fields can differ.
        mTotalProfit = walletInfo?.balance?.toFloatOrNull() ?: 0f
        // 只保留3位小数
        mNumberFormat.maximumFractionDigits = 3
        // 设置总收益
        tvTotalProfitNum.setText(walletInfo?.balance_show ?: "")
        tvTotalProfitNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.px_58_sp))
        icWB.visibility = View.VISIBLE

        //贡献值
        showContributionText(walletInfo?.contribution ?: "")
        //汇率
        showRateText(" " + (walletInfo?.rate ?: ""))

        showRmbText(walletInfo?.rmb ?: "")
        //红包
        showRedPacketText(" " + (walletInfo?.hongbao_show ?: ""))

        tvTotalWBCount.setText(walletInfo?.currency_count?.totalCount ?: "")
        tvTodayWBCount.setText(walletInfo?.currency_count?.todayCount ?: "")
        showSwitcherText(walletInfo?.rmb ?: "0")

        // The notice text is written into the hidden child before showNext, so it becomes visible
        // on the flip.
        if (ObjectUtils.isEmpty(walletInfo?.inner_time_txt ?: "")) {
            flNotice.visibility = View.GONE
        } else {
            flNotice.visibility = View.VISIBLE
            (tsNotice.nextView as TextView).text = walletInfo?.inner_time_txt ?: ""
            tsNotice.showNext()
        }
    }
    private fun showGetMineralGuide(text: String) {
        // The popup is positioned 350 ms later next to textSwitcher. The delay is posted through
        // mTextWithdraw, so nothing is scheduled while that view is null.
        val msg = mActivity.getString(R.string.wallet_get_mineral, text)
        mPopupWindow = GuidePopupFactory.showMineralPopup(mActivity, msg) {
            mPopupWindow?.dismiss()
            mPopupWindow = null
        }
        if (mPopupWindow != null) {
            mTextWithdraw?.postDelayed({
                mPopupWindow?.showAtAnchorView(textSwitcher, 2, 1, 0, SizeUtils.dp2px(0f))
            }, 350)
        }
    }

    private fun showGetRedPacketGuide(text: String) {
        // Same pattern as the balance guide, anchored to tvRedPacket with a negative offset.
        val msg = mActivity.getString(R.string.wallet_get_red_packet, text)
        mPopupWindow = GuidePopupFactory.showRedPacketPopup(mActivity, msg) {
            mPopupWindow?.dismiss()
            mPopupWindow = null
        }
        if (mPopupWindow != null) {
            mTextWithdraw?.postDelayed({
                mPopupWindow?.showAtAnchorView(tvRedPacket, 2, 1, 0, SizeUtils.dp2px(-24f))
            }, 350)
        }
    }

    private fun showSwitcherText(balance: String) {
        // The balance argument is not part of the text. Only the caption is written into the
        // hidden child, and showNext flips to it, animating only if the animations are currently
        // set.
        val builder = SpanTextBuilder()
                .append(getString(R.string.wallet_mineral_total))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.black_transparency_70))
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_26_sp))
                .build()
        builder.into(textSwitcher.nextView as TextView)
        textSwitcher.showNext()
    }

    private fun showRedPacketText(redPacket: String) {
        // The text has three parts: a small superscripted label, the amount at 32 px size, and the
        // currency suffix.
        val builder = SpanTextBuilder()
                .append(getString(R.string.wallet_red_packet_amount))
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_26_sp))
                .setSuperscript(1)
                .setTextColor(ContextCompat.getColor(mActivity, R.color.black_transparency_70))
                .build()
                .append(redPacket)
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_32_sp))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.color_2C2C2C))
                .setAbsoluteSize(SizeColorSpan(resources.getDimension(R.dimen.px_32_sp),
                        ContextCompat.getColor(mActivity, R.color.color_2C2C2C)))
                .build()
                .append(getString(R.string.wallet_rmb))
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_26_sp))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.color_2C2C2C))
                .build()
        builder.into(tvRedPacket)
    }

    private fun showContributionText(contribution: String) {
        // The label is written in grey and the value in dark text at 32 px.
        val builder = SpanTextBuilder()
                .append(getString(R.string.contribution_value) + " ")
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_26_sp))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.color_9F9F9F))
                .build()
                .append(contribution)
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_32_sp))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.color_2C2C2C))
                .setAbsoluteSize(SizeColorSpan(resources.getDimension(R.dimen.px_32_sp),
                        ContextCompat.getColor(mActivity, R.color.color_2C2C2C)))
                .build()
        builder.into(tvContribution)
    }

    private fun showRateText(rate: String) {
        // The label is followed by the rate and then the currency suffix.
        val builder = SpanTextBuilder()
                .append(getString(R.string.wallet_mineral_rate))
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_26_sp))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.color_9F9F9F))
                .build()
                .append(rate)
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_30_sp))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.color_2C2C2C))
                .setAbsoluteSize(SizeColorSpan(resources.getDimension(R.dimen.px_32_sp),
                        ContextCompat.getColor(mActivity, R.color.color_2C2C2C)))
                .build()
                .append(getString(R.string.wallet_rmb))
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_26_sp))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.color_2C2C2C))
                .build()
        builder.into(tvCoinValue)
    }


    private fun showRmbText(rmb: String) {

        // The amount uses the custom typeface at 40 px size, and the currency suffix is
        // superscripted.
        val builder = SpanTextBuilder()
                .append(getString(R.string.wallet_mineral_rmb))
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_32_sp))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.color_9F9F9F))
                .build()
                .append(rmb)
                .setAbsoluteSize(SizeColorSpan(resources.getDimension(R.dimen.px_40_sp),
                        ContextCompat.getColor(mActivity, R.color.color_2C2C2C)))
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_40_sp))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.color_2C2C2C))
        val typeface = FontsUtils.getInstance().getTypeface()
        builder.setTypeface(typeface)
                .build()
                .append(getString(R.string.wallet_rmb))
                .setTextSize(resources.getDimensionPixelSize(R.dimen.px_32_sp))
                .setTextColor(ContextCompat.getColor(mActivity, R.color.color_2C2C2C))
                .setSuperscript(1)
                .build()
                .into(tvWorthRmb)
    }

    /**
     * 状态同步
     * @param intent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(intent: Intent) {
        // Delivered on the main thread. Actions without a branch are ignored.
        if (intent.action == null) {
            return
        }
        when (intent.action) {
            "ACTION_EVENT_BUS_USER_LOGOUT" -> {
                // Clearing it ensures the next logged-in response is applied rather than discarded
                // as a duplicate.
                walletInfo = null
                // 直接显示游客状态钱包信息
                showLoggedOutState()
            }
            "ACTION_EVENT_BUS_USER_LOGIN" -> {
                //重置钱包页面数据为默认
                showLoggedOutState()
                // Shows guest placeholders first, then loading text, until the next wallet
                // response replaces them.
                tvTotalProfitNum.setText(mActivity.getString(R.string.wb_total_loading))
                pbLoading.visibility = View.VISIBLE
            }
            "action_event_withdraw_success" -> {
                showSwitcherText("0")
                tvTotalProfitNum.setText(mActivity.getString(R.string.wb_total_loading))
                pbLoading.visibility = View.VISIBLE
            }
        }
    }

    private fun applyWalletStrategies(walletInfoResponse: WalletInfoResponse?) {
        // The response must be non-null, which showWalletInfo guarantees. The counters are
        // refreshed only when all four are present and mStrategyList has more than five entries.
        // Reading uses numeric defaults, while like, comment and share use string defaults.
        mWBStrategyList.clear()
        //更新策略条目内容
        if (walletInfoResponse!!.reading != null && walletInfoResponse.like != null &&
                walletInfoResponse.comment != null && walletInfoResponse.share != null &&
                ObjectUtils.isNotEmpty(mStrategyList) && mStrategyList.size > 5
                && mStrategyDescriptions != null && mStrategyFunctions != null) {
            val descriptions = mStrategyDescriptions!!
            val functions = mStrategyFunctions!!
            mStrategyList[2].description = String.format(descriptions[2], walletInfoResponse.reading?.max ?: 20)
            mStrategyList[2].function = String.format(functions[2], walletInfoResponse.reading?.current ?: 0,
                    walletInfoResponse.reading?.max ?: 20)

            mStrategyList[3].description = String.format(descriptions[3], walletInfoResponse.like?.max ?: "20")
            mStrategyList[3].function = String.format(functions[3], walletInfoResponse.like?.current ?: "0",
                    walletInfoResponse.like?.max ?: "20")

            mStrategyList[4].description = String.format(descriptions[4], walletInfoResponse.comment?.max ?: "15")
            mStrategyList[4].function = String.format(functions[4], walletInfoResponse.comment?.current ?: "0",
                    walletInfoResponse.comment?.max ?: "15")

            mStrategyList[5].description = String.format(descriptions[5], walletInfoResponse.share?.max ?: "5")
            mStrategyList[5].function = String.format(functions[5], walletInfoResponse.share?.current ?: "0",
                    walletInfoResponse.share?.max ?: "5")
        }
        // 邀请策略放在列表首位
        if (walletInfoResponse?.invite_doubling != null) {
            // Placed first, so every later list position shifts by one whenever this entry is
            // present.
            mWBStrategyList.add(WalletStrategyModel(R.drawable.wallet_strategy_invite,
                    walletInfoResponse.invite_doubling?.title ?: "",
                    walletInfoResponse.invite_doubling?.desc ?: "",
                    walletInfoResponse.invite_doubling?.url ?: "", 2, 3))
        }
        mWBStrategyList.addAll(mStrategyList)
    }

    private fun loadWithdrawConfig() {
        val androidConfig = PreferencesUtils.getString("androidConfig", "")
        // 默认可提现
        mCanWithdraw = true
        // Only a parsed config whose can_withdraw is exactly "0" disables withdrawing. Missing
        // text, a null parse result or any other value keeps the default of true.
        if (ObjectUtils.isNotEmpty(androidConfig)) {
            val config = Convert.fromJson(androidConfig, AndroidConfigData::class.java) as? AndroidConfigData
            if (config != null && !ObjectUtils.isEmpty(config.can_withdraw)
                    && ObjectUtils.equals("0", config.can_withdraw)) {
                // 不可提现
                mCanWithdraw = false
            }
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Tears down everything tied to visibility: pending callbacks, the guide, its animation
        // view and the popup. The empty view is then reset.
        mScrollRunnable?.let {
            gv_detail_profit?.removeCallbacks(it)
        }
        mGuide?.dismissGuide()
        lavWalletRegisterAnim?.visibility = View.GONE
        mGuide = null
        mPopupWindow?.dismiss()
        mPopupWindow = null

        resetEmptyView(ovEmptyHint)
    }
}
