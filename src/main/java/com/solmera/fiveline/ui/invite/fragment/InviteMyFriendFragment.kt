/*
 * Shows the invite-friends income list as a fixed list with no pull-to-refresh or load-more.
 * initData shows the loading hint and calls requestData. When no user is logged in, requestData
 * fills the list with placeholder rows. Otherwise it asks an InviteIncomePresenter for data, which
 * answers through showIncome or showIncomeError. A retry tap in the adapter opens login with
 * request code 2005, and a successful result in onActivityResult repeats the presenter request.
 * Views are looked up through findCachedView, whose cache lasts only until onDestroyView.
 */
package com.solmera.fiveline.ui.invite.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseRefreshFragment
import com.solmera.fiveline.model.invite.InviteFriendIncome
import com.solmera.fiveline.model.invite.InviteUser
import com.solmera.fiveline.ui.invite.InviteFriendActivity
import com.solmera.fiveline.ui.invite.adapter.InviteFriendAdapter
import com.solmera.fiveline.ui.invite.contract.FriendIncomeView
import com.solmera.fiveline.ui.invite.presenter.InviteIncomePresenter
import com.solmera.fiveline.ui.user.auth.UserAuthActivity
import com.solmera.fiveline.util.UserManager

class InviteMyFriendFragment : BaseRefreshFragment<InviteUser>(), FriendIncomeView {
    /**
     * Created only on the logged-in path of requestData or after a successful login in
     * onActivityResult; it stays null otherwise.
     */
    private var presenter: InviteIncomePresenter? = null
    private var friendAdapter: InviteFriendAdapter? = null

    /**
     * Given to each adapter built in createAdapter; it reports the click, then starts login with
     * request code 2005, the code that onActivityResult checks.
     */
    private val adapterListener = object : InviteFriendAdapter.RetryListener {
        override fun onRetry() {

            EventReporter.reportClickWithItem(mActivity, "E#9#3_1",
                    UserAuthActivity::class.java,"","","")
            UserAuthActivity.startFromFragment(this@InviteMyFriendFragment,null,2005)
        }
    }

    /**
     * Maps view ids to looked-up views, null entries included; created on first use and emptied in
     * onDestroyView.
     */
    private var viewCache:HashMap<Int,View?>? = null

    companion object {
        fun newInstance() : InviteMyFriendFragment{
            val bundle = Bundle()
            val fragment = InviteMyFriendFragment()
            fragment.arguments = bundle
           return fragment
       }
    }

    /**
     * Left empty: loading starts from initData instead.
     */
    override fun lazyLoad() {
    }

    override fun createAdapter(list: MutableList<InviteUser>?): RecyclerView.Adapter<*> {
        refresh.setRefreshEnabled(false)
        (findCachedView(R.id.footer) as CanRecyclerViewHeaderFooter).setLoadEnable(false)

        flLoadMoreView.visibility = View.GONE
        flLoadMoreEndView.visibility = View.GONE

        (findCachedView(R.id.footer) as CanRecyclerViewHeaderFooter).layoutParams.height = 0

        (findCachedView(R.id.can_content_view) as RecyclerView).layoutManager = LinearLayoutManager(mActivity)

        // A null list becomes an empty one, and the adapter is kept in friendAdapter and wired to
        // adapterListener before it is returned.
        return InviteFriendAdapter(list?: ArrayList()).apply {
            friendAdapter = this
            this.retryListener = adapterListener
        }
    }


    override fun showIncome(data: InviteFriendIncome) {

        (activity as? InviteFriendActivity)?.apply {
            this.setInviteCount(data.invitePeopleCount)
        }
        // The header row is built from the totals and put at index 0 of the response's own detail
        // list, so that list is changed in place.
        val incomeHeaderBean = InviteUser(data.invitePeopleCount,data.total,data.current)
        data.detail.add(0,incomeHeaderBean)
        if (data.detail.size == 1){//如果detail里只放了一个头部数据，就加入假数据，免得显示无数据了
            data.detail.add(InviteUser(4))
        }
        setData(data.detail)

    }

    override fun showIncomeError(error: String) {
        ToastUtils2.show(error)
    }

    // Pull-to-refresh and load-more stay disabled for this list
    override fun onDataLoaded(count: Int) {
        super.onDataLoaded(count)

        // Repeats the list settings from createAdapter after every load.
        refresh.setRefreshEnabled(false)
        (findCachedView(R.id.footer) as CanRecyclerViewHeaderFooter).setLoadEnable(false)

        flLoadMoreView.visibility = View.GONE
        flLoadMoreEndView.visibility = View.GONE

        (findCachedView(R.id.footer) as CanRecyclerViewHeaderFooter).layoutParams.height = 0
    }

    fun findCachedView(id:Int): View? {
        if (viewCache == null){
            viewCache = HashMap()
        }
        // On a miss the id is looked up in the current root view and the result, even null, is
        // stored; with no root view nothing is stored and null is returned.
        var contentView = viewCache!![id]
        return if (contentView == null){
            view?.let {
                contentView = it.findViewById(id)
                viewCache!![id] = contentView
            }
            contentView
        }else{
            contentView
        }
    }

    override fun initData() {
        super.initData()
        ovHintView.showLoading()
        requestData()
    }

    override fun requestData() {
        // Logged out: the list gets a header row of dashes plus one single-argument InviteUser
        // row, so it is never empty.
        if (!UserManager.isLoggedIn()){
            val firstItem = InviteUser("-","-","-")
            val secondItem = InviteUser(1)
            val resultList = ArrayList<InviteUser>()
            resultList.add(firstItem)
            resultList.add(secondItem)
            setData(resultList)
        }else{
            this.presenter = InviteIncomePresenter(this)
            presenter!!.logoutAndShowOffline()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2005 matches the request code sent from adapterListener; all other results are ignored
        // here.
        if (requestCode == 2005 && resultCode ==Activity.RESULT_OK){
            ovHintView.showLoading()
            if (this.presenter == null){
                this.presenter = InviteIncomePresenter(this)
            }
            presenter!!.logoutAndShowOffline()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so views from the destroyed layout are not returned once the view is recreated.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }


}
