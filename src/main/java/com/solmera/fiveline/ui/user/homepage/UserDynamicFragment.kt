/*
 * Shows a user's dynamic list in a RecyclerView on the homepage. initData first reads the viewed
 * user's id from a HomePageActivity host, then creates the presenter, then builds the list.
 * loadData asks the presenter for currentPage, and the presenter answers through showDynamics,
 * which passes the rows to processLoadDataAdapter. Taps in the adapter open the article or video
 * detail screen.
 */
package com.solmera.fiveline.ui.user.homepage

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseLoadFragment
import com.solmera.fiveline.model.user.UserDynamic
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity
import com.solmera.fiveline.ui.user.adapter.HomePageDynamicAdapter
import com.solmera.fiveline.ui.user.lists.UserDynamicView
import com.solmera.fiveline.ui.user.presenter.UserDynamicPresenter
import kotlinx.android.synthetic.main.fragment_user_dynamic.*

/**
 * des:个人主页 - 动态 Fragment
 */
class UserDynamicFragment : BaseLoadFragment(), UserDynamicView {

    // This stays empty when the host is not a HomePageActivity, and that empty id is then sent
    // with each list request.
    private var userId = ""  //被看用户id
    private var presenter: UserDynamicPresenter? = null
    private var adapter: HomePageDynamicAdapter? = null

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        adapter = HomePageDynamicAdapter()
        // The adapter's listener properties are assigned before it is attached, so row taps reach
        // these lambdas.
        adapter?.consultViewListener = { id-> ConsultDetailActivity.start(_mActivity, id, false, "E") }
        adapter?.videoViewListener = { id, video, title-> VideoDetailsActivity.startVideoDetail(id, video, title, false, "") }
        mRecyclerView.adapter = adapter
    }

    /**
     * 请求数据
     */
    override fun loadData() {
        // The ?. call makes this a no-op until initData has created the presenter.
        presenter?.requestDynamicList(userId, currentPage)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reports event "U_3" each time this page becomes visible to the user.
        EventReporter.reportClickWithItem(_mActivity, "U_3", null, "", "", "")
    }

    override fun getRecyclerView(): RecyclerView? = mRecyclerView

    override fun initData() {
        if (_mActivity is HomePageActivity) {
            userId = (_mActivity as HomePageActivity).userId
        }
        presenter = UserDynamicPresenter(this)
        initView()
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_user_dynamic

    override fun showDynamics(list: List<UserDynamic.ListBean>) {
        processLoadDataAdapter(list, adapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
