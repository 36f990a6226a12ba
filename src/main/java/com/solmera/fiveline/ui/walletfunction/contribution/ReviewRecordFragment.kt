/*
 * Lists review records paged by day in the fragment_contribution_record layout: each day becomes a
 * OneDay header followed by its detail entries, and the topmost day's header stays pinned in
 * stickyHead. createAdapter prepares the list and keeps the ReviewRecordAdapter, initData builds
 * the ReviewRecordPresenter and hooks the sticky callback, and requestData loads the current page
 * through loadReviewRecords. Each page arrives in showRecords, is flattened by buildItems and
 * handed to setData. Because buildItems and bindStickyHeader read the adapter's data,
 * createAdapter must run before them.
 */
package com.solmera.fiveline.ui.walletfunction.contribution

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.widgets.span.SpanTextBuilder
import com.fentarex.library.widgets.decoration.DividerItemDecoration
import com.fentarex.library.widgets.stickyItem.StickyHeadContainer
import com.fentarex.library.widgets.stickyItem.StickyItemDecoration
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseRefreshFragment
import com.solmera.fiveline.model.BaseMultiItemEntity
import com.solmera.fiveline.model.contribution.OneDay
import com.solmera.fiveline.model.contribution.OneDayRecord
import com.solmera.fiveline.model.contribution.SingleRecord
import com.solmera.fiveline.ui.walletfunction.contribution.adapter.ReviewRecordAdapter
import com.solmera.fiveline.ui.walletfunction.contribution.view.ContributionRecordView
import com.solmera.fiveline.ui.walletfunction.contribution.presenter.ReviewRecordPresenter
import kotlinx.android.synthetic.main.fragment_contribution_record.*

class ReviewRecordFragment : BaseRefreshFragment<BaseMultiItemEntity>(), ContributionRecordView {
    // Set in initData; requestData calls it with the current page.
    private lateinit var mContributionRecordPresenter: ReviewRecordPresenter
    // Holds the rows already on screen, read by buildItems and bindStickyHeader.
    private lateinit var mContributionRecordAdapter: ReviewRecordAdapter

    // Views inside stickyHead, looked up in initData; until then they are null and
    // bindStickyHeader's writes through ?. do nothing.
    private var stickyTitleView: TextView? = null
    private var incomeView: TextView? = null

    companion object ReviewRecordFactory {
        /**
         * Returns a fragment with empty arguments.
         */
        fun create(): ReviewRecordFragment {
            val bundle = Bundle()
            val fragment = ReviewRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_contribution_record
    override fun createAdapter(data: MutableList<BaseMultiItemEntity>?): RecyclerView.Adapter<*> {
        // The list is vertical, and a divider colored color_F4F4F4 is drawn with 18dp offsets on
        // both sides.
        canContentView.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(mActivity, 2, true, ContextCompat.getColor(mActivity, R.color.color_F4F4F4))
        divider.setOffsets(SizeUtils.dp2px(18f), SizeUtils.dp2px(18f))
        canContentView.addItemDecoration(divider)

        mContributionRecordAdapter = ReviewRecordAdapter(data)
        return mContributionRecordAdapter
    }

    override fun initData() {
        super.initData()
        refresh.setBackgroundResource(R.color.white)
        mContributionRecordPresenter = ReviewRecordPresenter(this)
        stickyTitleView = stickyHead.findViewById(R.id.tvTitle)
        incomeView = stickyHead.findViewById(R.id.tvIncome)
        // Redraws the pinned header from the item at the position the container reports.
        stickyHead.setDataCallback(object: StickyHeadContainer.DataCallback {
            override fun onDataChange(itemPosition: Int) {
                bindStickyHeader(itemPosition)
            }

        })
        can_content_view.addItemDecoration(StickyItemDecoration(stickyHead, 2))
    }

    override fun requestData() {
        if (mContributionRecordPresenter == null) {
            mContributionRecordPresenter = ReviewRecordPresenter(this)
        }

        mContributionRecordPresenter.loadReviewRecords(page)
    }

    // Called with a page of days; a null list gives an empty list to setData.
    override fun showRecords(items: MutableList<OneDayRecord>?) {
        setData(buildItems(items))
    }

    // Turns days into rows. When page is not 1 and rows exist, the last existing row is kept. If
    // it is a SingleRecord on the same day as an incoming day, that day's details join the end of
    // the list without a second header. Example: page 2 ending with a record from day D, then days
    // D and E arriving, adds D's details, then OneDay(E) and E's details.
    private fun buildItems(items: MutableList<OneDayRecord>?): MutableList<BaseMultiItemEntity> {
        val form = mutableListOf<BaseMultiItemEntity>()
        var lastData: BaseMultiItemEntity? = null
        var needShowOneDay = ObjectUtils.isNotEmpty(mContributionRecordAdapter.data) && page != 1
        if (needShowOneDay) {
            lastData = mContributionRecordAdapter.data[mContributionRecordAdapter.data.lastIndex]
        }
        items?.forEach {
            if (it != null) {
                if (needShowOneDay && lastData != null && lastData is SingleRecord) {
                    val lastDate = (lastData as SingleRecord).create_dt ?: ""
                    val date = it.date ?: ""
                    if (TimeUtil.isSameDay(lastDate, date)) {
                        // Only one day per page can be merged this way.
                        needShowOneDay = false
                        if (it.detail != null) {
                            it.detail?.let { list -> form.addAll(list) }
                        }
                        return@forEach
                    }
                }

                // Every other non-null day starts with a header, even if its detail list is null.
                form.add(OneDay(it.date, it.date_count))
                if (it.detail != null) {
                    it.detail?.let { list -> form.addAll(list) }
                }
            }
        }

        return form
    }

    // Updates only for OneDay items. The title shows the formatted date, and the income line shows
    // the contribution_add text in color_9F9F9F and the day count in color_2C2C2C, or nothing
    // after the label if the count is null.
    private fun bindStickyHeader(pos: Int) {
        val data = mContributionRecordAdapter.data[pos]
        if (data != null && data is OneDay) {
            val (date, dateCount) = data
            stickyTitleView?.text = TimeUtil.formatDate(date)
            val spanBuilder = SpanTextBuilder()
            spanBuilder
                    .append(getString(R.string.contribution_add))
                    .setTextColor(ContextCompat.getColor(mActivity, R.color.color_9F9F9F))
                    .build()
                    .append(dateCount ?: "")
                    .setTextColor(ContextCompat.getColor(mActivity, R.color.color_2C2C2C))
                    .build()
            spanBuilder.into(incomeView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
