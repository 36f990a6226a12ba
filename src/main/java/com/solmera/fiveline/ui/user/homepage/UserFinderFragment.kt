/*
 * Shows the user's found items on the homepage, built the same way as the dynamic page but with
 * HomePageFinderAdapter and UserFinderPresenter. initData takes userId from a HomePageActivity
 * host, creates the presenter and then the list. loadData requests currentPage for that user, and
 * the presenter delivers the rows to showFinders, which hands them to processLoadDataAdapter. Row
 * taps reach the two callbacks set in initView.
 */
package com.solmera.fiveline.ui.user.homepage

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseLoadFragment
import com.solmera.fiveline.model.user.UserFinder
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity
import com.solmera.fiveline.ui.user.adapter.HomePageFinderAdapter
import com.solmera.fiveline.ui.user.lists.UserFinderView
import com.solmera.fiveline.ui.user.presenter.UserFinderPresenter
import kotlinx.android.synthetic.main.fragment_user_finder.*

/**
 * des:个人主页 - 发现 Fragment
 */
class UserFinderFragment : BaseLoadFragment(), UserFinderView {

    private var presenter: UserFinderPresenter? = null
    private var adapter: HomePageFinderAdapter? = null
    // This is left empty if the host activity is not a HomePageActivity, and the empty id is then
    // used in every request.
    private var userId = ""  //被看用户id

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(_mActivity)
        adapter = HomePageFinderAdapter()
        // Both callbacks are set before the adapter is attached, replacing its no-op defaults, so
        // the first tap already opens a detail screen.
        adapter?.apply {
            setEnterConsultView { id -> ConsultDetailActivity.start(_mActivity, id, false, "E") }
            setEnterVideoView { id, video, title -> VideoDetailsActivity.startVideoDetail(id, video, title, false, "") }
        }
        mRecyclerView.adapter = adapter
    }

    /**
     * 请求数据
     */
    override fun loadData() {
        // With the ?. call, this does nothing until initData has created the presenter.
        presenter?.requestFinderList(userId, currentPage)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Sends event "U_5" each time this page turns visible.
        EventReporter.reportClickWithItem(_mActivity, "U_5", null, "", "", "")
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_user_finder

    override fun getRecyclerView(): RecyclerView? = mRecyclerView

    override fun showFinders(list: List<UserFinder.ListBean>) {
        processLoadDataAdapter(list, adapter)
    }

    override fun initData() {
        if (_mActivity is HomePageActivity) {
            userId = (_mActivity as HomePageActivity).userId
        }
        presenter = UserFinderPresenter(this)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
