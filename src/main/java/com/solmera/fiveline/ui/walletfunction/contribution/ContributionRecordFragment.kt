/*
 * Shows contribution records as one flat, paged list, where each day's OneDay header is followed
 * by that day's detail entries and the topmost day's header stays pinned in stickyHead.
 * createAdapter builds the list and keeps the adapter, initData creates the presenter and wires
 * the sticky header, and requestData asks the presenter for the current page. Results come back
 * through showOneDayRecords, which flattens them with buildItems before setData. Both buildItems
 * and bindStickyHeader read the adapter's data, so they rely on createAdapter having run first.
 */
package com.solmera.fiveline.ui.walletfunction.contribution

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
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
import com.solmera.fiveline.ui.walletfunction.contribution.adapter.ContributionRecordAdapter
import com.solmera.fiveline.ui.walletfunction.contribution.view.OneDayRecordView
import com.solmera.fiveline.ui.walletfunction.contribution.presenter.ContributionRecordPresenter
import kotlinx.android.synthetic.main.fragment_contribution_record.*

class ContributionRecordFragment : BaseRefreshFragment<BaseMultiItemEntity>(), OneDayRecordView {
    // Created in initData and used by requestData to load each page.
    private lateinit var mContributionRecordPresenter: ContributionRecordPresenter
    // Assigned in createAdapter; its data is the list already shown, which buildItems checks when
    // a later page is added.
    private lateinit var mContributionRecordAdapter: ContributionRecordAdapter

    // Title and count views inside the sticky header, found in initData and filled by
    // bindStickyHeader.
    private var stickyTitleView: TextView? = null
    private var incomeView: TextView? = null

    companion object ContributionRecordFactory {
        /**
         * Builds the fragment with an empty argument Bundle.
         */
        fun create(): ContributionRecordFragment {
            val bundle = Bundle()
            val fragment = ContributionRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_contribution_record
    override fun createAdapter(data: MutableList<BaseMultiItemEntity>?): RecyclerView.Adapter<*> {
        // Sets up a vertical list with a color_F4F4F4 divider inset 18dp on each side before the
        // adapter is returned over the initial data.
        canContentView.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(mActivity, 2, true, ContextCompat.getColor(mActivity, R.color.color_F4F4F4))
        divider.setOffsets(SizeUtils.dp2px(18f), SizeUtils.dp2px(18f))
        canContentView.addItemDecoration(divider)

        mContributionRecordAdapter = ContributionRecordAdapter(data)
        return mContributionRecordAdapter
    }

    override fun initData() {
        super.initData()
        refresh.setBackgroundResource(R.color.white)
        mContributionRecordPresenter = ContributionRecordPresenter(this)
        stickyTitleView = stickyHead.findViewById(R.id.tvTitle)
        incomeView = stickyHead.findViewById(R.id.tvIncome)
        // Each time the sticky container reports a new item position, the pinned header is redrawn
        // from that item.
        stickyHead.setDataCallback(object: StickyHeadContainer.DataCallback {
            override fun onDataChange(itemPosition: Int) {
                bindStickyHeader(itemPosition)
            }

        })
        can_content_view.addItemDecoration(StickyItemDecoration(stickyHead, 2))
    }

    override fun requestData() {
        if (mContributionRecordPresenter == null) {
            mContributionRecordPresenter = ContributionRecordPresenter(this)
        }

        mContributionRecordPresenter.loadRecords(page)
    }

    override fun showOneDayRecords(items: MutableList<OneDayRecord>?) {
        setData(buildItems(items))
    }

    // Flattens days into a header-then-details list. On a later page (page not 1) with rows
    // already shown, the last shown row is checked. If it is a SingleRecord whose create_dt falls
    // on the same day as an incoming day's date, that day's details are appended with no new
    // OneDay, so a day split across pages keeps one header. Example: last row dated D, incoming
    // days D (3 details) and E (2 details) give 3 rows, then OneDay(E), then 2 rows.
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
                        // Clearing the flag stops any later day in this page from also being
                        // merged into the last shown row.
                        needShowOneDay = false
                        if (it.detail != null) {
                            it.detail?.let { list -> form.addAll(list) }
                        }
                        return@forEach
                    }
                }

                // A day whose detail list is null still gets its header.
                form.add(OneDay(it.date, it.date_count))
                if (it.detail != null) {
                    it.detail?.let { list -> form.addAll(list) }
                }
            }
        }

        return form
    }

    // Fills the pinned header only when the item at pos is a OneDay. The formatted date goes to
    // the title, and the income view gets the contribution_add label in color_9F9F9F followed by
    // the day count in color_2C2C2C, which is empty if the count is null. Other item types leave
    // the header as it was.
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

    override fun onRefresh() {
        super.onRefresh()
        // Hides the pinned header during a refresh; INVISIBLE keeps its space in the layout.
        stickyHead.visibility = View.INVISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
