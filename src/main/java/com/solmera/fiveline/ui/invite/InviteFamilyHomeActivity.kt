/*
 * Hosts the invite web page in a fragment and adds a header button that opens the rank list. start
 * stores the new-welfare flag as an extra, and initViews reads it back when it builds the page URL
 * and creates the fragment. Back presses first step through the web view's history and leave the
 * screen only when there is no history left.
 */
package com.solmera.fiveline.ui.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseSwipeActivity
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.ui.invite.fragment.InviteFamilyWebFragment
import com.solmera.fiveline.utils.UserOperationUtil

class InviteFamilyHomeActivity : BaseSwipeActivity() {
    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_invite_family_home

    companion object {
        fun start(activity: Activity, isNewWelfare: Boolean) {
            val intent = Intent(activity, InviteFamilyHomeActivity::class.java)
            // The key must match the one read in initViews, where a missing extra reads as false.
            intent.putExtra("isNewWelfare", isNewWelfare)
            activity.startActivity(intent)
        }
    }

    override fun initToolbar() {
        initViews()
    }

    override fun onBackPressedSupport() {
        navigateBack()
    }

    /**
     * Leaves the screen through super.navigateBack and then finishToMainDefault in three cases:
     * the container holds another fragment, its webView is null, or the web view cannot go back.
     */
    override fun navigateBack() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container_webview)
        if (fragment is InviteFamilyWebFragment) {
            if (fragment.webView != null) {
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack()
                } else {
                    super.navigateBack()
                    finishToMainDefault()
                }
            } else {
                super.navigateBack()
                finishToMainDefault()
            }
        } else {
            super.navigateBack()
            finishToMainDefault()
        }
    }

    private fun initViews() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setBarsVisible(true, false)
        tvHeadRight.text = getString(R.string.rank_list)
        tvHeadRight.setOnClickListener { view ->
            startActivity(Intent(this, InviteFamilyRankActivity::class.java))
        }
        // The URL is the stored app_invite prefix, then the user's invitation code and share=1.
        // For example, prefix P and code ABC give P?code=ABC&share=1.
        val url = H5UrlPrefs.getString("app_invite", "") + "?code=" +
            UserOperationUtil.getUserInfo().invitation_code +"&share=1"
        loadRootFragment(R.id.container_webview, InviteFamilyWebFragment.newInstance(url, intent.getBooleanExtra("isNewWelfare", false)))
    }

}
