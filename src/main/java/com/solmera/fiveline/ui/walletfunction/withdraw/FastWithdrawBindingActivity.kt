/*
 * Hosts FastWithdrawBindingFragment in the common container layout. start packs the withdrawal
 * type, the page index and the info type into the intent. initToolbar reads them back under the
 * same keys and passes them to the fragment. Any key changed in one place must be changed in the
 * other.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseKeyBoardActivity

class FastWithdrawBindingActivity : BaseKeyBoardActivity() {
    companion object {
        /**
         * 跳转方法
         * type:提现类型
         * pageIndex:显示页面索引
         * infoType:收款信息的类型
         */
        fun start(context: Context, type: Int, pageIndex: Int, infoType: Int) {
            context.startActivity((Intent(context, FastWithdrawBindingActivity::class.java)).apply {
                putExtra("type", type)
                putExtra("page_index", pageIndex)
                putExtra("info_type", infoType)
            })
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_common

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setTitleTextRes(R.string.binding_withdraw_account)
        getToolbar().setBackgroundResource(R.color.white)
        setBarsVisible(true, false)
        // An extra that is absent falls back to 0 for each value, so opening the activity without
        // start gives the fragment type 0, page 0 and info type 0.
        val type = this.intent.getIntExtra("type", 0)
        val pageIndex = this.intent.getIntExtra("page_index", 0)
        val infoType = this.intent.getIntExtra("info_type", 0)
        // The fragment is created inside initToolbar, so it is loaded at the point where the base
        // activity calls initToolbar.
        loadRootFragment(R.id.container, FastWithdrawBindingFragment.newInstance(type, pageIndex, infoType))
    }
}
