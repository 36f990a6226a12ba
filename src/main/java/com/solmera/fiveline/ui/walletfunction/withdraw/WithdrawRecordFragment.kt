/*
 * Shows the user's withdrawal history as a paged, refreshable list built on BaseRefreshFragment.
 * requestData asks WithdrawRecordPresenter for the current page, the presenter answers through
 * showRecords, and the withdraw_history list from that response goes to setData. createAdapter
 * sets up the vertical list, its divider and a WithdrawRecordAdapter over the supplied records.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.widgets.decoration.DividerItemDecoration
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseRefreshFragment
import com.solmera.fiveline.model.wallet.SingleRecord
import com.solmera.fiveline.model.wallet.WithdrawRecordResponse
import com.solmera.fiveline.ui.walletfunction.withdraw.presenter.WithdrawRecordPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.adpter.WithdrawRecordAdapter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawRecordView

class WithdrawRecordFragment : BaseRefreshFragment<SingleRecord>(), WithdrawRecordView {
    companion object {
        fun newInstance(): WithdrawRecordFragment {
            val args = Bundle()
            val fragment = WithdrawRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in initData after super.initData() has run.
     */
    private lateinit var mWithdrawRecordPresenter: WithdrawRecordPresenter
    private lateinit var mWithdrawAdapter: WithdrawRecordAdapter
    override fun createAdapter(data: List<SingleRecord>?): RecyclerView.Adapter<*>? {
        // Each call adds another divider decoration to canContentView, on top of any added before.
        canContentView.layoutManager = LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false)
        var decoration = DividerItemDecoration(_mActivity, 2, true, ContextCompat.getColor(_mActivity, R.color.color_F4F4F4))
        // Passes an 18dp offset, converted to pixels for the screen density, as both offset
        // arguments.
        decoration.setOffsets(SizeUtils.dp2px(18f), SizeUtils.dp2px(18f))
        canContentView.addItemDecoration(decoration)
        mWithdrawAdapter = WithdrawRecordAdapter(R.layout.item_withdraw_record, data)
        return mWithdrawAdapter
    }

    override fun showRecords(response: WithdrawRecordResponse?) {
        // A null response or a null list is passed on to setData as null.
        setData(response?.withdraw_history)
    }

    override fun initData() {
        super.initData()
        refresh.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white))
        llContent?.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white))
        mWithdrawRecordPresenter = WithdrawRecordPresenter(this)
    }

    override fun requestData() {
        if (mWithdrawRecordPresenter == null) {
            mWithdrawRecordPresenter = WithdrawRecordPresenter(this)
        }
        // page comes from the base class; this method only forwards it to the presenter.
        mWithdrawRecordPresenter.loadRecords(page)
    }
}
