/*
 * Shows a paged list of family invite details with a pinned header that follows the item at the
 * top of the list. Setup in showCurrentEmptyState creates the presenter, connects the sticky
 * header views and their callback, and attaches an empty adapter. loadData asks the presenter for
 * the current page, and the presenter returns results through showFamilyDetails, which passes them
 * to the base class's paging helper with that adapter. When the header container reports a new
 * position, updateStickyHeader turns that item into date and count text.
 */
package com.solmera.fiveline.ui.invite

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.fentarex.library.widgets.span.SpanTextBuilder
import com.fentarex.library.widgets.stickyItem.StickyHeadContainer
import com.fentarex.library.widgets.stickyItem.StickyItemDecoration
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseLoadActivity
import com.solmera.fiveline.model.invite.InviteFamilyDetail
import com.solmera.fiveline.ui.invite.adapter.InviteFamilyDetailAdapter
import com.solmera.fiveline.ui.invite.contract.FamilyDetailView
import com.solmera.fiveline.ui.invite.presenter.InviteDetailPresenter
import com.solmera.fiveline.widgets.textview.CustomStyleTextView
import kotlinx.android.synthetic.main.activity_invite_family_detail.*

class InviteFamilyDetailActivity : BaseLoadActivity(), FamilyDetailView {

    // Starts with an empty list in setup; each loaded page reaches it through
    // processLoadDataAdapter in showFamilyDetails.
    private var adapter: InviteFamilyDetailAdapter? = null

    private var presenter: InviteDetailPresenter? = null

    // Both header views are looked up inside stickyHeadContainer during setup, so they stay null
    // until showCurrentEmptyState has run.
    private var dateText: CustomStyleTextView? = null
    private var incomeText: TextView? = null

    override fun getLayoutId(savedInstanceState: Bundle?) = R.layout.activity_invite_family_detail


    // Fills the pinned header with the date and count of the item at the given position
    private fun updateStickyHeader(position: Int) {
        if (adapter != null) {
            // Skips positions the adapter has not loaded yet, so the header keeps its previous
            // text instead of indexing past the list.
            if (adapter!!.data.size > position) {
                val data = adapter!!.data[position]
                // A safe cast, so an item that is not a DetailBean gives null and the date and
                // count are set from null instead of throwing.
                val bean = data as? InviteFamilyDetail.DetailBean
                dateText?.text = bean?.date
                // Builds two spans, the fixed label in one color and the item's date_count in
                // another, and then writes them into incomeText.
                val builder = SpanTextBuilder()
                builder
                        .append(getString(R.string.invite_family_get_power)).setTextColor(ContextCompat.getColor(this,
                                R.color.color_9F9F9F)).build().append(bean?.date_count)
                        .setTextColor(ContextCompat.getColor(this, R.color.color_2C2C2C))
                        .build()
                builder.into(incomeText)
            }
        }
    }


    override fun initToolbar() {
        showCurrentEmptyState()
    }

    override fun loadData() {
        // This is a safe call, so no request is made if the presenter has not been created yet.
        presenter?.loadInviteDetail(currentPage)
    }

    override fun getRecyclerView(): RecyclerView {
        return mRecyclerView
    }

    private fun showCurrentEmptyState() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setBarsVisible(true, false)
        setTitleTextRes(R.string.title_family_detail)
        presenter = InviteDetailPresenter(this)
        dateText = stickyHeadContainer.findViewById(R.id.tvFilmFrame)
        incomeText = stickyHeadContainer.findViewById(R.id.tvIncome)
        // The container reports the position the header should show, and updateStickyHeader reads
        // that item from the adapter.
        stickyHeadContainer.setDataCallback(object : StickyHeadContainer.DataCallback {

            override fun onDataChange(pos: Int) {
                updateStickyHeader(pos)
            }

        })
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(StickyItemDecoration(stickyHeadContainer, 14))
        adapter = InviteFamilyDetailAdapter(ArrayList())
        mRecyclerView.adapter = adapter
    }

    override fun showFamilyDetails(data: List<InviteFamilyDetail.DetailBean>) {
        processLoadDataAdapter(data, adapter)
    }
}
