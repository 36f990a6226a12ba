/*
 * Shows one user's profile page: a blurred avatar header, name, signature, fan and followed
 * counts, role badges, a follow or edit button, and a tab pager whose tabs depend on the user's
 * role. initToolbar reads the "uid" extra, creates the two presenters and registers with EventBus,
 * and loadData then asks UserInfoPresenter for the profile, which showUserInfo draws. Follow taps
 * go to UserFollowPresenter, and operateSuccess turns the result into a new followState. The
 * followState observer redraws the buttons and adjusts fansCount, whose own observer rewrites the
 * fan text. A login interruption goes out with request code 1002 and is replayed from
 * onActivityResult, and volume keys reach the current tab's video control.
 */
package com.solmera.fiveline.ui.user.homepage

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TextFormatUtils
import com.fentarex.library.util.ViewUtil
import com.fentarex.library.widgets.imagepreview.GPreviewBuilder
import com.fentarex.library.widgets.statusbar.StatusBarUtil
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseSwipeLoadActivity
import com.solmera.fiveline.model.img.ThumbGPViewInfo
import com.solmera.fiveline.model.user.UserInfo
import com.solmera.fiveline.ui.finderfunciton.FinderApplyActivity
import com.solmera.fiveline.ui.main.MainActivity
import com.solmera.fiveline.ui.main.video.VideoControlProvider
import com.solmera.fiveline.ui.main.view.OperateView
import com.solmera.fiveline.ui.user.auth.UserAuthActivity
import com.solmera.fiveline.ui.user.changedata.ChangeDataActivity
import com.solmera.fiveline.ui.user.fans.UserFansActivity
import com.solmera.fiveline.ui.user.follow.UserFollowActivity
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter
import com.solmera.fiveline.ui.user.presenter.UserInfoPresenter
import com.solmera.fiveline.ui.user.lists.UserInfoView
import com.solmera.fiveline.ui.web.CommonWebActivity
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.znet.ApiBaseUrl
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.RequestData
import com.solmera.videoplayer.ui.VideoPlayerControlView
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import kotlinx.android.synthetic.main.activity_user_home_page.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import kotlin.properties.Delegates

/**
 * 用户主页
 */
class HomePageActivity : BaseSwipeLoadActivity(), OperateView, UserInfoView {

    /**
     * Both blur values are passed unchanged to ImageLoader's blur calls for the header background
     * in showUserInfo.
     */
    private val blurRadius = 13
    private val blurSampling = 9
    /**
     * Holds the avatar entry for the image preview; showUserInfo rebuilds it with one element, and
     * updateThumbBounds sets its bounds just before the preview opens.
     */
    private val thumbViewInfoList = ArrayList<ThumbGPViewInfo>()
    /**
     * Filled from the "uid" extra in initToolbar and converted to Int when the follow or fans list
     * is opened.
     */
    var userId: String = ""
        private set
    private var userInfoPresenter: UserInfoPresenter? = null
    private var concernPresenter: UserFollowPresenter? = null
    /**
     * Index of the selected tab, kept by onPageSelected so the volume keys can find the fragment
     * on screen.
     */
    private var currentTab = 0
    private var pagerAdapter: com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter? = null
    /**
     * Makes sure setupPager runs only for the first profile shown, so later reloads keep the tabs
     * built from the first role.
     */
    private var pagerInitialized = false

    /**
     * Starts at -1 without touching the view, because the observer runs only on assignment; every
     * later assignment, even of an equal value, rewrites the fans text through formatWan.
     */
    private var fansCount: Long by Delegates.observable(-1L) { _, _, _ ->
        mTextFansCount.text = TextFormatUtils.formatWan(fansCount)
    }

    /**
     * -1 means not loaded yet; 1 and 2 draw the followed and mutual-follow looks, and any other
     * value draws the follow button. Each assignment redraws through updateFollowViews.
     */
    private var followState: Int by Delegates.observable(-1) { _, oldValue, newValue ->
        updateFollowViews()
        // The first assignment after -1 keeps the count as loaded. After that, a new state of 1 or
        // 2 adds one fan and any other state removes one, e.g. 10 fans with 0→1 gives 11, then 1→0
        // gives 10 again.
        if (oldValue != -1) {
            fansCount += when (newValue) {
                1, 2 -> 1
                else -> -1
            }
        }
    }

    /**
     * Typed Nothing? so it can only ever return null; getRecyclerView uses it.
     */
    fun getNullView(): Nothing? {
        return null
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        // The transparent status bar is applied here, before the base class inflates the returned
        // layout.
        applyTransparentStatusBar()
        return R.layout.activity_user_home_page
    }

    override fun initToolbar() {
        userInfoPresenter = UserInfoPresenter(this)
        concernPresenter = UserFollowPresenter(this)
        // Callers must supply a "uid" string extra, as start does, because userId is non-null and
        // takes the extra directly.
        userId = intent.getStringExtra("uid")
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }

    private fun initView() {
        StatusBarUtil.setStatusBarMode(window, true)
        mImageHomePageBack.setOnClickListener {
            onBackPressed()
        }

        mTextConcern.setOnClickListener {
            // ClickThrottle is keyed by view id, so each of the four count views filters its own
            // rapid repeat taps while the others still respond.
            if (ClickThrottle.isRapidTapFor(it.id)) {
                return@setOnClickListener
            }
            openFollowList()
        }

        mTextConcernCount.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(it.id)) {
                return@setOnClickListener
            }
            openFollowList()
        }

        mTextFans.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(it.id)) {
                return@setOnClickListener
            }
            openFansList()
        }

        mTextFansCount.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(it.id)) {
                return@setOnClickListener
            }
            openFansList()
        }

        // Logged-out users go to login. Logged-in non-creators get the producer help page, and
        // creators get no action.
        mImageCreator.setOnClickListener {
            if (!UserManager.isLogin()) {
                UserAuthActivity.start(this)
            } else {
                if (!UserManager.isCreator()) {
                    CommonWebActivity.start(this,
                            ApiBaseUrl.getBaseUrl() + "/H5/help/producer.html?flag=1", getString(R.string.title_mine_help), true)
                }
            }
        }

        mImageFinder.setOnClickListener {
            if (!UserManager.isLogin()) {
                UserAuthActivity.start(this)
            } else {
                // Finders are sent to MainActivity's tab index 2 with CLEAR_TOP, started from
                // whatever activity is on top; everyone else goes to the finder application.
                if (UserManager.isFinder()) {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("index", 2)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    ActivityUtils.startActivity(ActivityUtils.getTopActivity(), intent)
                } else {
                    navigateTo(FinderApplyActivity::class.java)
                }
            }
        }
    }

    /**
     * toInt throws for an empty or non-numeric userId; the catch turns that into a toast instead
     * of a crash, and no launch flags are added.
     */
    private fun openFollowList() {
        try {
            navigateWithExtrasAndFlags(UserFollowActivity::class.java, Bundle().apply {
                putInt("uid", userId.toInt())
            }, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("数据异常")
        }
    }

    /**
     * Same Int conversion and toast fallback as openFollowList, but it opens the fans list.
     */
    private fun openFansList() {
        try {
            navigateWithExtrasAndFlags(UserFansActivity::class.java, Bundle().apply {
                putInt("uid", userId.toInt())
            }, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("数据异常")
        }
    }

    /**
     * The preview list only ever holds the avatar, so every entry takes the avatar's current
     * on-screen rectangle as the origin for the preview animation.
     */
    private fun updateThumbBounds() {
        for (i in 0 until thumbViewInfoList.size) {
            val rectF = Rect()
            val imageView = mImageAvatar
            imageView?.getGlobalVisibleRect(rectF)
            thumbViewInfoList[i].setBounds(rectF)
        }
    }

    /**
     * Draws one of three looks from followState and then rebinds both follow buttons, replacing
     * the listeners set by any earlier call.
     */
    private fun updateFollowViews() {
        //更新关注按钮显示
        when (followState) {
            1 -> {
                ivAttendance.setImageResource(R.drawable.ic_concern_anim09)
                ViewUtil.setPadding(tvAttendance, 0, 0, 0, 0)
                ViewUtil.setTextColor(this, tvAttendance, R.color.color_2C2C2C)
                tvAttendance.text = getString(R.string.already_follow)
                mImageToolbarFollow.visibility = View.GONE
                mTextToolbarFollow.text = getString(R.string.already_follow)
                mTextToolbarFollow.setTextColor(ContextCompat.getColor(this, R.color.text_color_9F9F9F))
            }

            2 -> {
                mLayoutOperate.background = null
                ivAttendance.setImageResource(R.drawable.ic_concern_anim09)
                ViewUtil.setPadding(tvAttendance, 0, 0, 0, 0)
                ViewUtil.setTextColor(this, tvAttendance, R.color.color_2C2C2C)
                tvAttendance.text = getString(R.string.already_follow_together)
                mImageToolbarFollow.visibility = View.GONE
                mTextToolbarFollow.text = getString(R.string.already_follow_together)
                mTextToolbarFollow.setTextColor(ContextCompat.getColor(this, R.color.text_color_9F9F9F))
            }

            else -> {
                ivAttendance.setImageResource(R.drawable.ic_concern_anim01)
                // Only the not-followed look adds 8dp of left padding beside the icon; the
                // followed looks reset it to zero.
                ViewUtil.setPadding(tvAttendance, SizeUtils.dp2px(8F), 0, 0, 0)
                ViewUtil.setTextColor(this, tvAttendance, R.color.white)
                tvAttendance.text = getString(R.string.follow)
                mImageToolbarFollow.visibility = View.VISIBLE
                mTextToolbarFollow.text = getString(R.string.follow)
                mTextToolbarFollow.setTextColor(ContextCompat.getColor(this, R.color.text_color_2C2C2C))
            }
        }

        //绑定关注按钮事件
        mLayoutOperate.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(it.id)) {
                return@setOnClickListener
            }

            // States 1 and 2 send an unfollow. Any other state, including -1, sends a follow.
            // Logged-out users are sent to the login screen instead.
            if (isLoggedIn()) {
                when (followState) {
                    1, 2 -> {
                        concernPresenter?.unconcernUser(userId)
                    }

                    else -> {
                        concernPresenter?.concernUser(userId)
                    }
                }
            } else {
                navigateTo(UserAuthActivity::class.java)
            }
        }
        // The toolbar button applies the same rule as mLayoutOperate, throttled under its own id.
        mLayoutToolbarFollow.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(it.id)) {
                return@setOnClickListener
            }

            if (isLoggedIn()) {
                when (followState) {
                    1, 2 -> {
                        concernPresenter?.unconcernUser(userId)
                    }

                    else -> {
                        concernPresenter?.concernUser(userId)
                    }
                }
            } else {
                navigateTo(UserAuthActivity::class.java)
            }
        }
    }

    override fun loadData() {
        // The same presenter call runs again when EventBus reports changed user data.
        userInfoPresenter?.logoutAndShowLogin(userId)
    }

    /**
     * Plays the frame animation, then pulses the label, and only partway through the pulse assigns
     * the new state, so the label swaps while it is faded and shrunk.
     */
    private fun playAttendanceAnimation(newFollowState: Int) {
        ivAttendance.setImageResource(R.drawable.anim_concern_unconcern)
        val animationDrawable = ivAttendance.drawable as AnimationDrawable
        animationDrawable.start()

        // The delay is the sum of the first five frame durations, e.g. five 40ms frames give 200ms
        // before the pulse starts.
        var time = 0L
        for (i in 0 until 5) {
            time += animationDrawable.getDuration(i)
        }

        tvAttendance.postDelayed({
            // The null checks skip the work if the button no longer resolves when the delayed
            // block or a later frame update runs.
            if (tvAttendance != null) {
                //动画是否完成
                var finish = false
                //按钮动画
                val anim = ObjectAnimator.ofFloat(tvAttendance, "alpha", 1f, 0f, 1f)
                val xAnim = ObjectAnimator.ofFloat(tvAttendance, "scaleX", 1f, 0.5f, 1f)
                val yAnim = ObjectAnimator.ofFloat(tvAttendance, "scaleY", 1f, 0.5f, 1f)
                val animSet = AnimatorSet()
                animSet.play(anim).with(xAnim).with(yAnim)
                animSet.duration = 300
                animSet.start()
                // Past 150ms of the 300ms pulse the alpha is near zero, and finish keeps
                // followState to a single assignment even though updates keep arriving.
                anim.addUpdateListener { valueAnimator ->
                    if (!finish && valueAnimator.currentPlayTime > 150) {
                        if (tvAttendance == null) {
                            return@addUpdateListener
                        }
                        //更新按钮状态
                        followState = newFollowState
                        finish = true
                    }
                }
            }
        }, time)
    }

    override fun operateSuccess(what: Int, message: Int) {
        // Code 5 is the follow request and code 6 the unfollow, matching the failure toasts in
        // operateFail. For 5, the message is used as the new state, except that 909 is mapped to
        // 1.
        when (what) {
            5 -> {
                if (message == 909) {
                    playAttendanceAnimation(1)
                } else {
                    playAttendanceAnimation(message)
                }
            }

            6 -> {
                // Unfollow success skips the animation; the observer redraws and removes one fan
                // at once.
                followState = 0
            }
        }
    }

    override fun operateFail(what: Int) {
        when (what) {
            5 -> showToast("关注失败")
            6 -> showToast("取消关注失败")
        }
    }

    override fun shouldClearToasts(): Boolean {
        return false
    }

    /**
     * Reports no RecyclerView to the base class.
     */
    override fun getRecyclerView(): RecyclerView? {
        return getNullView()
    }

    override fun showUserInfo(userInfo: UserInfo) {
        mLayoutDetail?.visibility = View.VISIBLE
        mLayoutAvatar?.visibility = View.VISIBLE
        mLayoutTab?.visibility = View.VISIBLE
        hideEmptyView()
        // The first profile's role decides the tabs for the life of the activity.
        if (!pagerInitialized) {
            pagerInitialized = true
            setupPager(userInfo.role)
        }

        thumbViewInfoList.clear()
        thumbViewInfoList.add(ThumbGPViewInfo(userInfo.avatar, "0", "0"))
        ImageLoader(this).loadCircleImage(userInfo.avatar, mImageAvatar, R.drawable.ic_default_head_circle)
        // An empty avatar blurs the default drawable. Otherwise the blurred avatar goes into a
        // custom target that shows only a GIF's first frame as a still bitmap and falls back to
        // the default blur on failure.
        if (userInfo.avatar.isEmpty()) {
            ImageLoader(this).loadBlur(R.drawable.ic_default_head_blur, scrolling_header, blurRadius, blurSampling)
        } else {
            ImageLoader(this).loadBlurInto(userInfo.avatar, blurRadius, blurSampling,
                    R.drawable.ic_default_head_blur, object : com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                    if (resource is com.bumptech.glide.load.resource.gif.GifDrawable) {
                        scrolling_header.setImageBitmap(resource.firstFrame)
                    } else {
                        scrolling_header.setImageDrawable(resource)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    scrolling_header.setImageResource(R.drawable.ic_default_head_blur)
                }
            })
        }
        // Bounds are refreshed on each tap because the avatar's screen position moves as the
        // header scrolls.
        mImageAvatar.setOnClickListener {
            //获取所有可见的ImageView的Rect
            updateThumbBounds()

            //打开预览
            GPreviewBuilder.from(this).setData(thumbViewInfoList).setCurrentIndex(0).setSingleFling(true)
                    .setDrag(true).setType(GPreviewBuilder.IndicatorType.Number).start()
        }

        mTextUserName.text = userInfo.nickname
        fansCount = userInfo.fans_count.toLong()
        mTextConcernCount.text = TextFormatUtils.formatWan(userInfo.concerned_count.toLong())

        //如果是本人，直接显示编辑
        if (userInfo.uid == UserManager.getUserInfo().uid) {
            mImageToolbarFollow.setImageResource(R.drawable.ic_home_page_edit)
            setSignature(if (userInfo.signature.isEmpty()) getString(R.string.user_signature_empty) else userInfo.signature)
            //更新关注按钮背景
            mLayoutOperate.background = null
            mTextToolbarFollow.text = getString(R.string.edit)
            ivAttendance.setImageResource(R.drawable.ic_concern_anim09)
            ViewUtil.setPadding(tvAttendance, 0, 0, 0, 0)
            ViewUtil.setTextColor(this, tvAttendance, R.color.color_2C2C2C)
            tvAttendance.text = getString(R.string.edit)
            ivAttendance.setOnClickListener {
                //跳到资料修改页面
                navigateTo(ChangeDataActivity::class.java)
            }
        } else {
            // Setting the state first lets its observer run, possibly shifting fansCount, before
            // the server count is written again.
            followState = userInfo.concern_status.toInt()
            // Reapplies the server count after any observer adjustment on a reload.
            fansCount = userInfo.fans_count.toLong()
            setSignature(if (userInfo.signature.isEmpty()) getString(R.string.user_signature_empty) else userInfo.signature)
        }

        updateCreatorFinderVisibility(userInfo.role)
    }

    /**
     * Compares the text width against the screen width minus 36dp. The width is measured at
     * textSize 14 and scaled with dp2px. E.g. 1080px at density 3 leaves 972px, and a measured
     * width of 400 scales to 1200, which is wider, so the text collapses to one line and the
     * expand link appears, allowing two lines when tapped.
     */
    private fun setSignature(txt: String) {
        val textWidth = resources.displayMetrics.widthPixels - SizeUtils.dp2px(36f)
        val paint = Paint()
        paint.textSize = 14F
        if (SizeUtils.dp2px(paint.measureText(txt)) > textWidth) {
            //超出一行时先折叠，点击展开
            mTextSignature.maxLines = 1
            mTextExpand.visibility = View.VISIBLE
            mTextExpand.setOnClickListener {
                mTextSignature.maxLines = 2
                mTextExpand.visibility = View.GONE
            }
        }
        mTextSignature.text = txt
    }

    /**
     * "1" shows the creator badge, "2" the finder badge, and "3" both. "0" hides both, and any
     * other value leaves them as they are.
     */
    private fun updateCreatorFinderVisibility(role: String) {
        if (role == "1" || role == "3") {
            mImageCreator.visibility = View.VISIBLE
        }
        if (role == "2" || role == "3") {
            mImageFinder.visibility = View.VISIBLE
        }
        if (role == "0") {
            mImageCreator.visibility = View.GONE
            mImageFinder.visibility = View.GONE
        }
    }

    private fun setupPager(role: String) {
        // Tabs per role: "3" has send, dynamic and finder; "2" has dynamic and finder; "1" has
        // send and dynamic; any other role has dynamic only.
        pagerAdapter = when (role) {
            "3" ->
                com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                        .add(R.string.user_send, UserSendFragment::class.java)
                        .add(R.string.user_dynamic, UserDynamicFragment::class.java)
                        .add(R.string.user_finder, UserFinderFragment::class.java).create())
            "2" ->
                com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                        .add(R.string.user_dynamic, UserDynamicFragment::class.java)
                        .add(R.string.user_finder, UserFinderFragment::class.java).create())
            "1" ->
                com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                        .add(R.string.user_send, UserSendFragment::class.java)
                        .add(R.string.user_dynamic, UserDynamicFragment::class.java).create())
            else ->
                com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                        .add(R.string.user_dynamic, UserDynamicFragment::class.java).create())
        }

        // Setting the offscreen limit to the page count keeps every tab's fragment alive while
        // swiping.
        mViewPager.offscreenPageLimit = pagerAdapter!!.count
        mViewPager.adapter = pagerAdapter
        mTabView.setViewPager(mViewPager)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(status: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (currentTab == position) return
                currentTab = position
            }
        })
    }

    /**
     * Returns the current page only when it implements VideoControlProvider, cast to
     * ISupportFragment; any other page yields null.
     */
    private fun getCurrentFragmentOrNull(): me.yokeyword.fragmentation.ISupportFragment? {
        if (pagerAdapter?.getPage(currentTab) != null) {
            val fragment = pagerAdapter?.getPage(currentTab)
            if (fragment != null && fragment is VideoControlProvider) {
                return fragment as me.yokeyword.fragmentation.ISupportFragment
            }
        }
        return null
    }

    /**
     * Null when the current tab has no video control, so the key handlers do nothing.
     */
    private fun getCurrentVideoFragment(): VideoPlayerControlView? {
        return (getCurrentFragmentOrNull() as? VideoControlProvider)?.getPlayerControlView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login result for code 1002 with a follow or unfollow RequestData under
        // "operationContent" is acted on; that request is resent through concernPresenter.
        if (Activity.RESULT_OK != resultCode) return
        when (requestCode) {
            1002 -> {
                if (data == null) return
                val requestData = data.getSerializableExtra("operationContent") as? RequestData
                if (requestData != null) {
                    when (requestData.helperTag) {
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Concern,
                        InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UnConcern -> {
                            concernPresenter?.request(requestData)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register in initToolbar.
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume up unmutes, volume down calls autoMuteByVolume, and mute mutes the current tab's
        // player. The key then always goes on to super for its default handling.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                getCurrentVideoFragment()?.unmute()
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                getCurrentVideoFragment()?.autoMuteByVolume()
            }

            KeyEvent.KEYCODE_VOLUME_MUTE -> {
                getCurrentVideoFragment()?.mute()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Events arrive on the main thread as Intents; only the change-data action reloads the
     * profile, and a null action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Intent) {
        if (event.action == null) return
        if (event.action == "ACTION_EVENT_BUS_USER_CHANGE_DATA") {
            userInfoPresenter?.logoutAndShowLogin(userId)
        }
    }

    override fun showLoginActivity(requestData: RequestData) {
        // The login screen carries the pending request and returns it under code 1002, which
        // onActivityResult resends.
        UserAuthActivity.startForResult(this,
                requestData, 1002)
    }

    companion object {
        /**
         * Supplies the "uid" extra that initToolbar requires.
         */
        fun start(context: Context, uid: String) {
            val intent = Intent(context, HomePageActivity::class.java)
            intent.putExtra("uid", uid)
            context.startActivity(intent)
        }
    }
}
