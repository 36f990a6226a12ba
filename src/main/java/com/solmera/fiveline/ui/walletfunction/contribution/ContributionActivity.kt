/*
 * Shows the contribution value screen. initToolbar styles the toolbar, wires the rule icon to open
 * a web page whose address comes from stored H5 URL preferences, and loads ContributionFragment
 * into the common container.
 */
package com.solmera.fiveline.ui.walletfunction.contribution

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseSwipeActivity
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.ui.web.CommonWebActivity

/**
 *
 * 描述 贡献价值
 */

class ContributionActivity : BaseSwipeActivity() {


    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_common

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setBarsVisible(true, false)
        setTitleTextRes(R.string.contribution_value)
        tvHeadRight.visibility = View.GONE
        rightImageView.setImageResource(R.drawable.icon_rule_36)
        toolbar.setNavigationIcon(R.drawable.icon_black_back_left)
        rightImageView.setOnClickListener {
            // Falls back to an empty URL when no "contributionRule" entry is stored. The web page
            // reuses this screen's title string.
            val shareUrl = H5UrlPrefs.getString("contributionRule", "")
            CommonWebActivity.start(this, shareUrl, getString(R.string.contribution_value), true)
        }
        loadRootFragment(R.id.activity_common, ContributionFragment.createInstance())
    }

    companion object {

        /**
         * Launches with a plain intent and no extras, so the screen takes no arguments.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ContributionActivity::class.java))
        }
    }
}
