/*
 * Shows the paged invite rank list in a vertical RecyclerView. initToolbar creates the presenter
 * and then sets up the list. loadData requests the current page, and the presenter returns results
 * through showRank, which passes the rank's list to the base class's paging helper.
 */
package com.solmera.fiveline.ui.invite

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseLoadActivity
import com.solmera.fiveline.model.invite.InviteFamilyRank
import com.solmera.fiveline.ui.invite.adapter.InviteFamilyRankAdapter
import com.solmera.fiveline.ui.invite.contract.FamilyRankView
import com.solmera.fiveline.ui.invite.presenter.InviteRankPresenter
import kotlinx.android.synthetic.main.activity_invite_family_rank.*

class InviteFamilyRankActivity : BaseLoadActivity(), FamilyRankView {

    private var adapter: InviteFamilyRankAdapter?= null

    private var presenter: InviteRankPresenter? = null

    override fun getLayoutId(savedInstanceState: Bundle?) =R.layout.activity_invite_family_rank

    override fun initToolbar() {
        // The presenter is created before the list is set up, so loadData's safe call skips the
        // request only if it runs before initToolbar.
        presenter = InviteRankPresenter(this)
        showCurrentEmptyState()
    }

    override fun loadData() {
        presenter?.loadInviteRank(currentPage)
    }

    override fun getRecyclerView(): RecyclerView {
        return mRecyclerView
    }

    private fun showCurrentEmptyState() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setBarsVisible(true, false)
        setTitleTextRes(R.string.title_rank_list)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is built with no list here, and each page arrives later through
        // processLoadDataAdapter.
        adapter = InviteFamilyRankAdapter()
        mRecyclerView.adapter = adapter
    }

    override fun showRank(data: InviteFamilyRank) {
        // Only data.list reaches the adapter, through the same paging helper the detail screen
        // uses.
        processLoadDataAdapter(data.list, adapter)
    }
}
