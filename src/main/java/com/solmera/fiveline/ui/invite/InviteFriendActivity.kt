/*
 * Runs a two-tab invite screen: a ViewPager holding two fragments, two tab frames above it, an
 * AppBarLayout whose collapse restyles those tabs, and a row of share buttons. Tab clicks and page
 * swipes both write currentIndex, whose observer keeps tab selection, text colour and the pager
 * page in step. A share tap from a logged-in user sends a platform code to the presenter; the view
 * callbacks showShare and loadDataFail both clear the sharing flag that blocks further share taps.
 * A logged-out user is sent to the login screen with request code 2005, and an OK result is passed
 * on to the second fragment.
 */
package com.solmera.fiveline.ui.invite

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ViewUtil
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.adapter.BaseFragmentAdapter
import com.solmera.fiveline.base.component.BaseActivity
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.model.invite.InviteShareBean
import com.solmera.fiveline.ui.invite.contract.InviteShareView
import com.solmera.fiveline.ui.invite.fragment.InviteFriendFragment
import com.solmera.fiveline.ui.invite.fragment.InviteMyFriendFragment
import com.solmera.fiveline.ui.invite.presenter.InviteSharePresenter
import com.solmera.fiveline.ui.user.auth.UserAuthActivity
import com.solmera.fiveline.ui.web.CommonWebActivity
import com.solmera.fiveline.util.ShareHelper
import kotlinx.android.synthetic.main.activity_invite_friend.*
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class InviteFriendActivity : BaseActivity(), InviteShareView {
    /**
     * Created on first use, bound to this activity as its InviteShareView.
     */
    private val mInviteSharePresenter: InviteSharePresenter by lazy { InviteSharePresenter(this) }

    /**
     * The observer runs only when the value actually changes. That check ends the loop between
     * pager and tab: swiping to page 1 sets currentIndex to 1 in onPageSelected; the observer then
     * sets currentItem to 1 again, and any repeated onPageSelected(1) finds old equal to new and
     * stops.
     */
    private var currentIndex: Int by Delegates.observable(0) {
        property: KProperty<*>, oldValue: Int, newValue: Int ->
        if (oldValue != newValue) {
            if (newValue == 0) {
                flInviteFriend.isSelected = true
                flInviteMyFriends.isSelected = false
                // Only the first tab's text colour changes: full colour when index 0 is selected,
                // the _70 colour otherwise.
                ViewUtil.setTextColor(this, tvInviteFriend, R.color.text_color_2C2C2C)
            } else {
                flInviteFriend.isSelected = false
                flInviteMyFriends.isSelected = true
                ViewUtil.setTextColor(this, tvInviteFriend, R.color.text_color_2C2C2C_70)
            }
            vpContainer.currentItem = newValue
        }
    }

    /**
     * Set before a share request for platform codes 1 to 4 and cleared in showShare or
     * loadDataFail, so those four buttons ignore taps while a request is pending. The QR button
     * neither checks nor sets it.
     */
    private var sharing = false

    /**
     * AppBar当前状态 0：展开；1： 折叠；2：中间
     */
    private var appBarState: Int = -1


    /**
     * Order matters: index 0 is the invite page and index 1 the my-friends page. onActivityResult
     * relies on index 1.
     */
    private val fragments = ArrayList<BaseFragment>(2)

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_invite_friend

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        initTitleBar()
        initAppBarListener()
        initTabs()
        initShareButtons()
    }

    private fun initTitleBar() {
        setBarsVisible(true, false)
        setTitleText(getString(R.string.title_mine_friend))
        ivInviteRule.setOnClickListener {
            // The rule page URL comes from H5UrlPrefs and is empty if no value is stored.
            CommonWebActivity.start(this, H5UrlPrefs.getString("invite_friend_rule", ""), getString(R.string.finder_rule), true)
            EventReporter.reportClickWithItem(this, "E#9_1",
                    CommonWebActivity::class.java, "", "", "")
        }
    }

    /**
     * appBarState starts at -1, so the first offset callback always records a state. Margins and
     * backgrounds change only when entering collapsed (1) or leaving it. Moves between expanded
     * (0) and middle (2) only update the state, because both use the rounded style. Example with
     * totalScrollRange 300: offset -150 gives state 2; -300 gives state 1 with zero margins and
     * square backgrounds; back to -100 gives state 2 with 18dp margins and rounded backgrounds
     * again.
     */
    private fun initAppBarListener() {
        inviteAppbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                when {
                    verticalOffset == 0 -> {
                        if (appBarState != 0) {
                            if (appBarState == 1) {
                                ViewUtil.setMargins(llInviteTab, SizeUtils.dp2px(18f), 0, SizeUtils.dp2px(18f), 0)
                                ViewUtil.setBackground(this@InviteFriendActivity, flInviteFriend, R.drawable.bg_invite_top_radius_selector)
                                ViewUtil.setBackground(this@InviteFriendActivity, flInviteMyFriends, R.drawable.bg_invite_top_radius_selector)
                            }
                            appBarState = 0
                        }
                    }
                    // verticalOffset is zero or negative as the bar collapses, so its absolute
                    // value is compared with the full scroll range.
                    Math.abs(verticalOffset) >= appBarLayout!!.totalScrollRange -> //全部折叠
                        if (appBarState != 1) {
                            appBarState = 1
                            ViewUtil.setMargins(llInviteTab, 0, 0, 0, 0)
                            ViewUtil.setBackground(this@InviteFriendActivity, flInviteFriend, R.drawable.bg_invite_top_selector)
                            ViewUtil.setBackground(this@InviteFriendActivity, flInviteMyFriends, R.drawable.bg_invite_top_selector)
                        }
                    // If the state is already 2, this branch is skipped and nothing else matches,
                    // so the callback does nothing.
                    appBarState != 2 -> {
                        if (appBarState == 1) {
                            ViewUtil.setMargins(llInviteTab, SizeUtils.dp2px(18f), 0, SizeUtils.dp2px(18f), 0)
                            ViewUtil.setBackground(this@InviteFriendActivity, flInviteFriend, R.drawable.bg_invite_top_radius_selector)
                            ViewUtil.setBackground(this@InviteFriendActivity, flInviteMyFriends, R.drawable.bg_invite_top_radius_selector)
                        }
                        appBarState = 2
                    }
                }
            }
        })
    }

    private fun initTabs() {
        flInviteFriend.isSelected = true
        flInviteMyFriends.isSelected = false
        // Default label. setInviteCount may replace it with a count later.
        tvInviteFriend.text = getString(R.string.invite_my_friend)

        fragments.clear()
        fragments.add(0, InviteFriendFragment.newInstance())
        fragments.add(1, InviteMyFriendFragment.newInstance())
        vpContainer.adapter = BaseFragmentAdapter(supportFragmentManager, fragments)
        // With two pages the limit is 1, so both fragments stay alive when the user switches tabs.
        vpContainer.offscreenPageLimit = fragments.size - 1
        vpContainer.overScrollMode = View.OVER_SCROLL_NEVER
        vpContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
            }
        })
        flInviteFriend.setOnClickListener {
            currentIndex = 0
            EventReporter.reportClickWithItem(this, "E#9_2", InviteFriendFragment::class.java, "", "", "")
        }

        flInviteMyFriends.setOnClickListener {
            currentIndex = 1
            EventReporter.reportClickWithItem(this, "E#9_3", InviteMyFriendFragment::class.java, "", "", "")
        }
    }

    private fun initShareButtons() {
        llShareWechat.setOnClickListener {
            // A tap is dropped if the same view was tapped within 2000 ms or a share is still
            // pending. The click event is reported whether or not the user is logged in.
            if (ClickThrottle.isRapidTapWithin(2000L, R.id.llShareWechat) || sharing) {
                return@setOnClickListener
            }
            if (isLoggedIn) {
                sharing = true
                // Platform codes are 1 WeChat, 2 QQ, 3 Weibo, 4 Moments and 5 QR code. showShare
                // maps them back to a share target.
                mInviteSharePresenter.shareToPlatform(1)
            } else {
                // Request code 2005 is the one onActivityResult forwards to the second fragment.
                UserAuthActivity.startForResult(this@InviteFriendActivity, null, 2005)
            }
            EventReporter.reportClickWithItem(this, "E#9#2_5", null, "", "", "")
        }

        llShareQQ.setOnClickListener {
            if (ClickThrottle.isRapidTapWithin(2000L, R.id.llShareQQ) || sharing) {
                return@setOnClickListener
            }
            if (isLoggedIn) {
                sharing = true
                mInviteSharePresenter.shareToPlatform(2)
            } else {
                UserAuthActivity.startForResult(this@InviteFriendActivity, null, 2005)
            }
            EventReporter.reportClickWithItem(this, "E#9#2_6", null, "", "", "")
        }

        ivShareMoments.setOnClickListener {
            if (ClickThrottle.isRapidTapWithin(2000L, R.id.ivShareMoments) || sharing) {
                return@setOnClickListener
            }
            if (isLoggedIn) {
                sharing = true
                mInviteSharePresenter.shareToPlatform(4)
            } else {
                UserAuthActivity.startForResult(this@InviteFriendActivity, null, 2005)
            }
            EventReporter.reportClickWithItem(this, "E#9#2_7", null, "", "", "")
        }

        llShareWeibo.setOnClickListener {
            if (ClickThrottle.isRapidTapWithin(2000L, R.id.llShareWeibo) || sharing) {
                return@setOnClickListener
            }
            if (isLoggedIn) {
                sharing = true
                mInviteSharePresenter.shareToPlatform(3)
            } else {
                UserAuthActivity.startForResult(this@InviteFriendActivity, null, 2005)
            }
            EventReporter.reportClickWithItem(this, "E#9#2_8", null, "", "", "")
        }

        llShareQrCode.setOnClickListener {
            // This button is held back only by the time window, not by the sharing flag.
            if (ClickThrottle.isRapidTapWithin(2000L, R.id.llShareQrCode)) {
                return@setOnClickListener
            }
            if (isLoggedIn) {
                mInviteSharePresenter.shareToPlatform(5)
            } else {
                UserAuthActivity.startForResult(this@InviteFriendActivity, null, 2005)
            }
            EventReporter.reportClickWithItem(this, "E#9#2_9", null, "", "", "")
        }
    }

    override fun loadDataFail(msg: String?) {
        sharing = false
        showToast(msg)
    }

    /**
     * A non-empty loadPicture means an image-only share (type 2). Otherwise a link card is built
     * from title, introduction, link and bannerPicture (type 4). Code 5 opens the QR screen with
     * loadPicture and returns before sharing. Any unknown code returns silently, but sharing has
     * already been cleared.
     */
    override fun showShare(shareBean: InviteShareBean, platform: Int) {
        sharing = false
        val shareHelper = ShareHelper(this)
        val shareType: Int
        if (ObjectUtils.isNotEmpty(shareBean.loadPicture)) {
            shareHelper.setImageUrl(shareBean.loadPicture)
            shareType = 2
        } else {
            shareHelper.setTitle(shareBean.title)
            shareHelper.setText(shareBean.introduction)
            shareHelper.setUrl(shareBean.link)
            shareHelper.setImageUrl(shareBean.bannerPicture)
            shareType = 4
        }
        val platformName = when (platform) {
            1 -> {//微信
                Wechat.NAME
            }
            2 -> {//QQ
                QQ.NAME
            }
            3 -> {//新浪微博
                SinaWeibo.NAME
            }
            4 -> {//朋友圈
                WechatMoments.NAME
            }
            5 -> {//二维码邀请
                InviteQrCodeActivity.startWithQrCode(shareBean.loadPicture)
                return
            }
            else -> {
                return
            }
        }
        shareHelper.share(platformName, shareType, false)
    }


    /**
     * A count of "0" or "" shows the plain label. Any other value is formatted into
     * invite_my_friends; for example, "3" fills the string's placeholder with 3.
     */
    fun setInviteCount(inviteCount: String) {
        if (inviteCount == "0" || inviteCount == "") {
            tvInviteFriend.text = getString(R.string.invite_my_friend)
        } else {
            tvInviteFriend.text = getString(R.string.invite_my_friends, inviteCount)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The login result is forwarded only if it is OK and both fragments exist. It always
            // goes to index 1, the InviteMyFriendFragment created in initTabs.
            2005 -> if (resultCode == RESULT_OK && ObjectUtils.isNotEmpty(fragments) && fragments.size == 2) {
                val fragment = fragments[1]
                fragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    companion object

}
