/*
 * Hosts the withdrawal record list. start opens it from any Context, and initToolbar sets a white
 * status bar, a black back icon and the title before loading a WithdrawRecordFragment into the
 * fContent container.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseActivity

class WithdrawRecordActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawRecordActivity::class.java))
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_common
    }

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setBarsVisible(true, false)
        getToolbar().setNavigationIcon(R.drawable.icon_black_back_left)
        setTitleTextRes(R.string.withdraw_record)
        loadRootFragment(R.id.fContent, WithdrawRecordFragment.newInstance())
    }


}
