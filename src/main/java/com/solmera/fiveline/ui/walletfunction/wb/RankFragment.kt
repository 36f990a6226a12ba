/*
 * Builds a two-tab ranking pager whose tabs depend on "form". Form 1 gives seven-day and total
 * tabs backed by FindRankDetailFragment; any other value gives today and total tabs backed by
 * RankDetailFragment. Each tab fragment gets its own page_index (0 or 1) plus the form. Once the
 * pager is attached to the tab strip, restorePageIndex selects the tab named in the arguments.
 */
package com.solmera.fiveline.ui.walletfunction.wb

import android.os.Bundle
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.ui.finderfunciton.FindRankDetailFragment
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import kotlinx.android.synthetic.main.fragment_rank.*

class RankFragment : BaseFragment() {

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_rank

    private var pageIndex = 0
    private var form = 0

    override fun initData() {
        val titles = ArrayList<String>(2)
        form = arguments?.getInt("form", 0) ?: 0
        val bundleOne = Bundle().apply {
            putInt("page_index", 0)
            putInt("form", form)
        }
        val bundleTwo = Bundle().apply {
            putInt("page_index", 1)
            putInt("form", form)
        }
        val pages = when (form) {
            1 -> {
                titles.add(getString(R.string.rank_seven_title))
                titles.add(getString(R.string.rank_total_title))
                FragmentPagerItems.with(mActivity)
                    .add(R.string.rank_seven_title, FindRankDetailFragment::class.java, bundleOne)
                    .add(R.string.rank_total_title, FindRankDetailFragment::class.java, bundleTwo)
                    .create()
            }
            else -> {
                titles.add(getString(R.string.rank_today_title))
                titles.add(getString(R.string.rank_total_title))
                FragmentPagerItems.with(mActivity)
                    .add(R.string.rank_today_title, RankDetailFragment::class.java, bundleOne)
                    .add(R.string.rank_total_title, RankDetailFragment::class.java, bundleTwo)
                    .create()
            }
        }

        val adapter = FragmentPagerItemAdapter(childFragmentManager, pages)
        // With two titles the limit is 2, which keeps both tab fragments alive while switching.
        vpRank.offscreenPageLimit = titles.size
        vpRank.adapter = adapter
        stRank.setViewPager(vpRank)
        restorePageIndex()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun restorePageIndex() {
        pageIndex = arguments?.getInt("page_index", 0) ?: 0
        // An index past the page count falls back to 0, so page_index 5 with 2 pages opens the
        // first tab. This must run after the adapter is set, otherwise the count is 0 and every
        // index resets.
        if ((vpRank.adapter?.count ?: 0) <= pageIndex) {
            pageIndex = 0
        }
        vpRank.currentItem = pageIndex
    }

    companion object {
        /**
         * Values are stored as fragment arguments so they survive recreation; initData reads form
         * and restorePageIndex reads page_index.
         */
        fun newInstance(form: Int, pageIndex: Int): RankFragment {
            val fragment = RankFragment()
            fragment.arguments = Bundle().apply {
                putInt("form", form)
                putInt("page_index", pageIndex)
            }
            return fragment
        }
    }
}
