/*
 * Shows a paged list of voted finder entries and opens the matching detail page when a row is
 * tapped. Paging goes through requestData, which creates a FinderHistoryPresenter on first use and
 * asks it for the current page. Results come back through showRecords, which passes each page to
 * the base class setData. The presenter is detached in onDestroy.
 */
package com.solmera.fiveline.ui.finderfunciton.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentarex.library.widgets.decoration.DividerItemDecoration
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseRefreshFragment
import com.solmera.fiveline.model.finder.FinderModel
import com.solmera.fiveline.model.finder.FinderRecordResponse
import com.solmera.fiveline.ui.finderfunciton.FinderVoteActivity
import com.solmera.fiveline.ui.finderfunciton.adapter.FinderVoteAdapter
import com.solmera.fiveline.ui.finderfunciton.presenter.FinderHistoryPresenter
import com.solmera.fiveline.ui.finderfunciton.view.FinderHistoryView
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity

class FinderVoteFragment : BaseRefreshFragment<FinderModel>(), FinderHistoryView {

    private var presenter: FinderHistoryPresenter? = null
    private var voteAdapter: FinderVoteAdapter? = null

    companion object {
        fun newInstance(): FinderVoteFragment {
            val bundle = Bundle()
            val fragment = FinderVoteFragment()
            fragment.arguments = bundle
            return fragment

        }
    }


    /**
     * Only a FinderVoteActivity host is asked to schedule its fragment load; any other host is
     * left as it is.
     */
    override fun onLoginRequired() {
        val activity = _mActivity
        if (activity is FinderVoteActivity) {
            activity.scheduleFragmentLoad()
        }
    }

    override fun createAdapter(dataList: MutableList<FinderModel>): RecyclerView.Adapter<*> {
        val layoutManager = LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false)
        canContentView.layoutManager = layoutManager
        val itemDecoration = DividerItemDecoration(_mActivity, 2, true, resources.getColor(R.color.color_F4F4F4))
        itemDecoration.setOffsets(SizeUtils.dp2px(18f), SizeUtils.dp2px(18f))
        canContentView.addItemDecoration(itemDecoration)
        // Unlike the marked list, this adapter uses MODE_NORMAL and keeps no selection.
        val adapter = FinderVoteAdapter(R.layout.item_finder_vote, dataList, FinderVoteAdapter.MODE_NORMAL)
        voteAdapter = adapter
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The position indexes dataList, which is the same list the adapter was built on.
                val model = dataList[position]
                // Item type 11 opens the video detail page, anything else the article page
                if (model.itemType == 11) {
                    // orEmpty turns a null item_id into an empty string, so the launch call never
                    // gets null.
                    VideoDetailsActivity.startVideoDetailById(model.item_id.orEmpty(), "")
                } else {
                    ConsultDetailActivity.start(_mActivity, model.item_id.orEmpty(), false, "")
                }
            }
        }
        return adapter
    }

    override fun showRecords(info: FinderRecordResponse) {
        // Each page goes straight to setData, with no empty-list broadcast.
        setData(info.getList())
    }

    override fun requestData() {
        if (presenter == null) presenter = FinderHistoryPresenter(this)
        // The page number comes from the base class paging state.
        presenter?.loadVotedPage(page)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching lets the presenter drop its reference to this view.
        if (presenter != null) presenter!!.detach()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
