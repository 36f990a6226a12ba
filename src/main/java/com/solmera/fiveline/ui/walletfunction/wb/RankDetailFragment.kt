/*
 * Shows one rank board in a refreshable list fed by WBRankPresenter. newInstance puts its two
 * values in the arguments, and initData reads page_index and creates the presenter before the base
 * class starts loading. requestData asks for the current page, and onWBRankLoaded hands each page
 * to setData. The layout's flSelf view is moved into the adapter as a header and is refilled only
 * from page 1 replies.
 */
package com.solmera.fiveline.ui.walletfunction.wb

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentarex.library.util.ImageLoader
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseRefreshFragment
import com.solmera.fiveline.model.wallet.SingleRankModel
import com.solmera.fiveline.model.wallet.WBRankResponse
import com.solmera.fiveline.ui.user.homepage.HomePageActivity
import com.solmera.fiveline.ui.walletfunction.wb.adapter.WBRankAdapter
import com.solmera.fiveline.ui.walletfunction.wb.presenter.WBRankPresenter
import com.solmera.fiveline.ui.walletfunction.wb.view.WBRankView
import kotlinx.android.synthetic.main.fragment_rank_detail.*
import kotlinx.android.synthetic.main.fragment_rank_detail.view.*

/**
 * 微币排行：page_index 0 为今日榜，其余为总榜；首页时展示当前用户的排名
 */
class RankDetailFragment : BaseRefreshFragment<SingleRankModel>(), BaseQuickAdapter.OnItemChildClickListener, WBRankView {
    // Set in createAdapter; being lateinit, any read before that throws.
    private lateinit var mRankAdapter: WBRankAdapter
    private var pageIndex: Int = 0
    private var mRankPresenter: WBRankPresenter? = null
    private lateinit var selfRow: View

    companion object {
        fun newInstance(form: Int, pageIndex: Int): RankDetailFragment {
            val fragment = RankDetailFragment()
            // Arguments, unlike fields, are restored when the system recreates the fragment.
            fragment.arguments = Bundle().apply {
                putInt("form", form)
                putInt("page_index", pageIndex)
            }
            return fragment
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_rank_detail

    override fun createAdapter(data: MutableList<SingleRankModel>?): RecyclerView.Adapter<*> {
        canContentView.layoutManager = LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false)
        // A null data list is replaced by an empty one.
        mRankAdapter = WBRankAdapter(R.layout.wb_rank_item, data ?: ArrayList(), this)
        mRankAdapter.setOnItemChildClickListener(this)
        // The user's own row is the list's header row, which WBRankAdapter counts before the first rank.
        selfRow = flSelf.also { (it.parent as ViewGroup).removeView(it) }
        // A view may have only one parent, so flSelf has to leave its layout before the adapter
        // can add it.
        mRankAdapter.addHeaderView(selfRow)
        return mRankAdapter
    }

    override fun initData() {
        // Missing arguments and a missing key both give 0.
        pageIndex = arguments?.getInt("page_index", 0) ?: 0
        mRankPresenter = WBRankPresenter(this)
        // The base call comes last so that any load it triggers sees the presenter and pageIndex
        // already set.
        super.initData()
    }

    override fun requestData() {
        if (pageIndex == 0) {
            mRankPresenter?.loadRankDay(page)
        } else {
            mRankPresenter?.loadRankTotal(page)
        }
    }

    override fun onWBRankLoaded(wbRankResponse: WBRankResponse) {
        setData(wbRankResponse.list)
        // Later pages leave the header row as page 1 set it.
        if (page == 1) {
            val self = wbRankResponse.current_user
            // A reply without current_user hides the row.
            selfRow.visibility = if (self == null) View.GONE else View.VISIBLE
            if (self != null) {
                // A missing avatar or nickname becomes an empty string rather than null.
                ImageLoader(this).loadCircleImage(self.uinfo?.avatar ?: "", selfRow.ivHead, R.drawable.ic_default_head_circle)
                selfRow.tvName.text = self.uinfo?.nickname ?: ""
                selfRow.tvDay.text = getString(if (pageIndex == 0) R.string.rank_today_title else R.string.rank_total_title)
                selfRow.tvDayValue.text = self.day_count ?: ""
                selfRow.tvTotalValue.text = self.total ?: ""
                // The rank number view is hidden in this row.
                selfRow.tvRank.visibility = View.GONE
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null element at position ends the handler quietly.
        val item = mRankAdapter.data[position] ?: return
        // Only the rl_item child opens a profile, and a null uid is passed as an empty string.
        if (view?.id == R.id.rl_item) {
            HomePageActivity.start(_mActivity, item.uid ?: "")
        }
    }
}
