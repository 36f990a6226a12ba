/*
 * Hosts a RankFragment in the common layout under a white status bar and the finder rank title.
 * The companion's start helpers put "form" and "page_index" extras on the Intent. initToolbar
 * reads them back, using 0 when an extra is absent, and passes them to RankFragment.newInstance,
 * which is loaded into flContent. loadDelayed posts finishToMainDefault on flContainer after 2000
 * ms.
 */
package com.solmera.fiveline.ui.walletfunction.wb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseActivity
import kotlinx.android.synthetic.main.activity_common.*

class FinderRankActivity : BaseActivity() {

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_common

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setBarsVisible(true, false)
        setTitleTextRes(R.string.finder_rank_title)
        loadRootFragment(
            R.id.flContent,
            RankFragment.newInstance(
                intent.getIntExtra("form", 0),
                intent.getIntExtra("page_index", 0)
            )
        )
    }

    companion object {
        private const val FORM_ONE = 1
        private const val FORM_TWO = 2
        private var defaultForm = FORM_ONE
        fun getDefaultForm(): Int = defaultForm
        fun getDefaultPageIndex(): Int = defaultPageIndex
        private val defaultPageIndex = 0

        /**
         * Opens on page index 0, the value getDefaultPageIndex returns.
         */
        fun start(context: Context, form: Int) {
            startWithPage(context, form, getDefaultPageIndex())
        }

        fun startWithPage(context: Context, form: Int, pageIndex: Int) {
            context.startActivity(Intent(context, FinderRankActivity::class.java).apply {
                putExtra("form", form)
                putExtra("page_index", pageIndex)
            })
        }
    }

    // The delay is in milliseconds, so the activity leaves for the main screen two seconds after
    // this call.
    fun loadDelayed() {
        flContainer.postDelayed({
            finishToMainDefault()
        }, 2000)
    }
}
