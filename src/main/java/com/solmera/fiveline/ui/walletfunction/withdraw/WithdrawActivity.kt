/*
 * Hosts two withdraw tabs in a ViewPager linked to the stRank tab strip. WithdrawFragment sits at
 * position 0 and WithdrawRedPacketFragment at position 1, and each receives a matching page_index
 * argument. start passes the wanted tab as the page_index extra, and selectInitialPage applies it
 * only after the adapter is set, because it needs the page count. Switching tabs reports a click
 * event, and the record button opens WithdrawRecordActivity.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View

import com.fentarex.library.util.ClickThrottle
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseKeyBoardActivity
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

import kotlinx.android.synthetic.main.activity_withdraw_tab.*

class WithdrawActivity : BaseKeyBoardActivity() {
    // selectInitialPage reads back the page_index extra written here, with 0 opening the mineral
    // tab and 1 the red packet tab.
    companion object Launcher{
        fun start(context:Context,pageIndex : Int){
            val intent = Intent(context,WithdrawActivity::class.java)
            intent.putExtra("page_index",pageIndex)
            context.startActivity(intent)
        }
    }
    private var pageIndex = 0
    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_withdraw_tab
    }

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        tvRecord.setText(R.string.record)
        tvRecord.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Taps for which ClickThrottle reports a repeat within 2000 ms under the
                // tvHeadRight id are ignored.
                if (ClickThrottle.isRapidTapWithin(2000, R.id.tvHeadRight)){
                    return
                }
                WithdrawRecordActivity.start(this@WithdrawActivity)
            }
        })
        ivBack.setOnClickListener {
            navigateBack()
        }
        // The size of this list, 2, becomes offscreenPageLimit, which keeps both tab fragments
        // alive while the user switches between them.
        val rankTitles = ArrayList<String>(2).apply {
            add(getString(R.string.withdraw_mineral_type))
            add(getString(R.string.withdraw_red_packet_type))
        }
        val pages: FragmentPagerItems = FragmentPagerItems.with(this)
                .add(R.string.withdraw_mineral_type, WithdrawFragment::class.java,Bundle().apply {
                    putInt("page_index",0)
                })
                .add(R.string.withdraw_red_packet_type, WithdrawRedPacketFragment::class.java,Bundle().apply {
                    putInt("page_index",1)
                })
                .create()
        val adapter = FragmentPagerItemAdapter(supportFragmentManager, pages)
        vpWithdraw.offscreenPageLimit = rankTitles.size
        vpWithdraw.adapter = adapter
        // The tab strip is bound after the adapter is set, so it can build one tab per page.
        stRank.setViewPager(vpWithdraw)
        vpWithdraw.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Position 1 reports "D#1_2", and every other position reports "D#1_1".
                var bid = if (position == 1) "D#1_2" else "D#1_1"
                EventReporter.reportClickWithItem(this@WithdrawActivity, bid, this@WithdrawActivity::class.java, "", "", "")
            }

        })
        // This runs last because it needs vpWithdraw.adapter to be set.
        selectInitialPage()
    }

    private fun selectInitialPage() { //根据参数选定初始页面
        pageIndex = intent?.getIntExtra("page_index",0) ?:0
        vpWithdraw.run {
            val pageCount = adapter?.count ?:0
            // An index at or past the page count falls back to the first tab, so with 2 pages an
            // index of 2 selects tab 0 and an index of 1 selects the red packet tab.
            if(pageCount <= pageIndex){
                pageIndex = 0
            }
            currentItem = pageIndex
        }
    }

}
