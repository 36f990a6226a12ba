/*
 * Opens the contribution record screen. start launches this activity from any Context. initToolbar
 * sets a white status bar, the title and the back icon, then loads a new
 * ContributionRecordFragment into R.id.container of the shared activity_common layout.
 */
package com.solmera.fiveline.ui.walletfunction.contribution

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseSwipeActivity

class ContributionRecordActivity : BaseSwipeActivity() {

    companion object ContributionRecordLauncher {
        fun start(context: Context) {
            context.startActivity(Intent(context, ContributionRecordActivity::class.java))
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_common
    }

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setBarsVisible(true, false)

        setTitleTextRes(R.string.contribution_record)
        toolbar.setNavigationIcon(R.drawable.icon_black_back_left)

        // The fragment is loaded last, after the bars and title have been set up.
        loadRootFragment(R.id.container, ContributionRecordFragment.create())
    }

}
