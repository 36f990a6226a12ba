/*
 * Hosts a RankFragment in the common layout under a white status bar and the wallet rank title.
 * start and startWithPage put "form" and "page_index" extras on an Intent. initToolbar reads them
 * back, with 0 for a missing extra, and passes them to RankFragment.newInstance, loaded into
 * flContent.
 */
package com.solmera.fiveline.ui.walletfunction.wb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseActivity

class RankActivity : BaseActivity() {

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_common

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setBarsVisible(true, false)
        setTitleTextRes(R.string.wallet_rank_title)
        loadRootFragment(
            R.id.flContent,
            RankFragment.newInstance(
                intent.getIntExtra("form", 0),
                intent.getIntExtra("page_index", 0)
            )
        )
    }

    companion object {
        private const val FORM_SEVEN = 1
        private const val FORM_TOTAL = 2
        private const val FORM_RANK = 1
        /**
         * getDefaultForm returns 0. RankFragment treats any form other than 1 as its today/total
         * tab set.
         */
        fun getDefaultForm(): Int = defaultForm
        fun getDefaultPageIndex(): Int = defaultPageIndex
        private val defaultForm = 0
        private val defaultPageIndex = 0

        /**
         * Opens on page index 0, the first tab.
         */
        fun start(context: Context, form: Int) {
            startWithPage(context, form, getDefaultPageIndex())
        }

        fun startWithPage(context: Context, form: Int, pageIndex: Int) {
            context.startActivity(Intent(context, RankActivity::class.java).apply {
                putExtra("form", form)
                putExtra("page_index", pageIndex)
            })
        }
    }
}
