/*
 * Shows one ranking in a refreshable list, either the seven-day ranking or the total ranking,
 * chosen by the page_index argument. newInstance stores form and page_index in the arguments.
 * initData reads page_index and creates the presenter before handing over to the base class.
 * requestData asks the presenter for the current page, and the presenter answers through showRank.
 * showRank feeds the list and, for the first page only, refreshes the card showing the current
 * user's own rank. Taps on an avatar open that user's home page.
 */
package com.solmera.fiveline.ui.finderfunciton

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.widgets.decoration.DividerItemDecoration
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseRefreshFragment
import com.solmera.fiveline.model.finder.FinderRankResponse
import com.solmera.fiveline.model.finder.SelfModel
import com.solmera.fiveline.model.finder.SingleRankModel
import com.solmera.fiveline.ui.finderfunciton.adapter.FinderRankAdapter
import com.solmera.fiveline.ui.finderfunciton.presenter.FinderRankPresenter
import com.solmera.fiveline.ui.finderfunciton.view.FinderRankView
import com.solmera.fiveline.ui.user.homepage.HomePageActivity
import com.solmera.fiveline.ui.walletfunction.wb.FinderRankActivity
import kotlinx.android.synthetic.main.fragment_rank_detail.*

class FindRankDetailFragment : BaseRefreshFragment<SingleRankModel>(), BaseQuickAdapter.OnItemChildClickListener, FinderRankView {
    private lateinit var mFinderRankAdapter: FinderRankAdapter
    // A value of 0 selects the seven-day ranking and any other value selects the total ranking;
    // the adapter also receives pageIndex == 1 as a flag.
    private var pageIndex: Int = 0
    private lateinit var mFinderRankPresenter: FinderRankPresenter
    // The current user's own entry, replaced only by first-page responses; while it is null the
    // self card stays hidden.
    private var selfModel: SelfModel? = null


    companion object {
        /**
         * Only page_index is read back, in initData.
         */
        fun newInstance(form: Int, pageIndex: Int): FindRankDetailFragment {
            val bundle = Bundle()
            val fragment = FindRankDetailFragment()
            bundle.run {
                putInt("form", form)
                putInt("page_index", pageIndex)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    private fun updateSelfView() {
        // The card is shown and filled only when an entry exists; missing avatar, name or values
        // fall back to empty strings.
        if (selfModel != null) {
            flSelf.visibility = View.VISIBLE
                    ImageLoader(this).loadImage(selfModel?.uinfo?.avatar ?: "", ivHead, R.drawable.ic_default_head_circle)
                    tvName.text = selfModel?.uinfo?.nickname ?: ""
                    tvDay.text = _mActivity.getString(R.string.rank_seven)
                    // The eliminated hint is shown only when is_tail_10 is exactly "1"; any other
                    // value, including null, hides it.
                    if (selfModel?.is_tail_10 == "1") {
                        tvRank.visibility = View.VISIBLE
                        tvRank.text = _mActivity.getString(R.string.rank_percent_eliminated)
                    } else {
                        tvRank.visibility = View.GONE
                    }
                    tvDayValue.text = selfModel?.discover7DaysValue ?: ""
                    tvTotalValue.text = selfModel?.discoverTotalValue ?: ""

        } else {
                    flSelf.visibility = View.GONE
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_rank_detail
    }

    // Builds a vertical list with 18dp divider offsets; the adapter's last argument is true only
    // when pageIndex is 1, so pageIndex must already be read.
    override fun createAdapter(data: MutableList<SingleRankModel>?): RecyclerView.Adapter<*> {
        canContentView.layoutManager = LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(_mActivity, 2, true, ContextCompat.getColor(_mActivity,R.color.color_F4F4F4))
        itemDecoration.setOffsets(SizeUtils.dp2px(18f), SizeUtils.dp2px(18f))
        canContentView.addItemDecoration(itemDecoration)
        mFinderRankAdapter = FinderRankAdapter(R.layout.item_finder_rank, data, this,pageIndex==1)
        mFinderRankAdapter.setOnItemChildClickListener(this)
        return mFinderRankAdapter
    }

    override fun showRank(item: FinderRankResponse?) {
        setData(item?.list)
        // Later pages do not touch the self card, so it keeps the values from the first page.
        if (page == 1)  {
            selfModel = item?.current_user
            updateSelfView()
        }
    }

    override fun initData() {
        // Missing arguments fall back to 0, which is the seven-day ranking.
        pageIndex = (arguments?.getInt("page_index", 0) ?: 0)
        mFinderRankPresenter = FinderRankPresenter(this)
        // pageIndex and the presenter are set before the base initialisation, because requestData
        // and createAdapter use both.
        super.initData()
    }

    override fun requestData() {
        if (mFinderRankPresenter == null) {
            mFinderRankPresenter = FinderRankPresenter(this)
        }
        // Both branches request the page held in the base class's page counter.
        if (pageIndex == 0) {
            mFinderRankPresenter.loadSevenDayRank(page)
        } else {
            mFinderRankPresenter.loadTotalRank(page)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes the adapter's data directly.
        val item = mFinderRankAdapter.data[position]
        if (item != null) {
            // Only taps on the avatar open that user's home page; a null uid is passed as an empty
            // string.
            when (view?.id) {
                R.id.ivFinderHead -> {
                    HomePageActivity.start(_mActivity, item.uid ?: "")
                }
            }
        }
    }


    // Defers to the hosting FinderRankActivity's loadDelayed; under any other host the safe cast
    // yields null and nothing happens.
    override fun onLoginRequired() {
        (_mActivity as? FinderRankActivity)?.loadDelayed()
    }

}
