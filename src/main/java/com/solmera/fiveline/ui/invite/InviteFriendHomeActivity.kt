/*
 * Shows the invite web page in one fragment and routes back presses so that web history is walked
 * before the screen closes. The page URL is an H5UrlPrefs entry with the current user's invitation
 * code added as a code query parameter.
 */
package com.solmera.fiveline.ui.invite

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseSwipeActivity
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.ui.invite.fragment.InviteFriendWebFragment
import com.solmera.fiveline.utils.UserOperationUtil

class InviteFriendHomeActivity : BaseSwipeActivity() {
    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_invite_family_home
    }

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setBarsVisible(true, false)

        val url = H5UrlPrefs.getString("invite_friend", "")
        val userInfo = UserOperationUtil.getUserInfo()
        // If no URL is stored, the result is just "?code=" followed by the code.
        loadRootFragment(R.id.flContainer, InviteFriendWebFragment.openExternalApp(url + "?code=" + userInfo.invitation_code))
    }

    fun setToolbarTitle(titleStr: String) {
        this.setTitleText(titleStr)
    }

    /**
     * The hardware back key takes the same path as the toolbar back action.
     */
    override fun onBackPressedSupport() {
        navigateBack()
    }

    /**
     * 网页可后退时先后退，否则关闭页面
     */
    override fun navigateBack() {
        // The safe cast gives null when the container holds no InviteFriendWebFragment. Then, as
        // with a missing WebView, the screen closes straight to the main page.
        val inviteFriendWebFragment = supportFragmentManager.findFragmentById(R.id.flContainer) as? InviteFriendWebFragment
        if (inviteFriendWebFragment == null || inviteFriendWebFragment.webView == null) {
            super.navigateBack()
            finishToMainDefault()
        } else {
            if (inviteFriendWebFragment.webView.canGoBack()) {
                inviteFriendWebFragment.webView.goBack()
            } else {
                super.navigateBack()
                finishToMainDefault()
            }
        }
    }


}
