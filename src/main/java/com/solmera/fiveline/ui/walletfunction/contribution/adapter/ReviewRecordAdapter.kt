/*
 * Renders the review history as a RecyclerView list that mixes day header rows with single record
 * rows, using the same layouts and flow as the contribution record list. The base multi-item
 * adapter chooses a layout from itemType and calls convert, and convert routes the row through
 * bindItem to the matching binder. TYPE_DAY is passed to StickyItemHelper both when the adapter
 * attaches to a RecyclerView and when each holder attaches to the window.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.widgets.span.SpanTextBuilder
import com.fentarex.library.widgets.stickyItem.StickyItemHelper
import com.solmera.fiveline.R
import com.solmera.fiveline.model.BaseMultiItemEntity
import com.solmera.fiveline.model.contribution.OneDay
import com.solmera.fiveline.model.contribution.SingleRecord

/**
 * 复盘记录
 */
class ReviewRecordAdapter(data: MutableList<BaseMultiItemEntity>?) : BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder>(data) {

    /**
     * These must match the itemType reported by OneDay and SingleRecord, since the layout mapping
     * and bindItem both switch on them.
     */
    companion object {
        private const val TYPE_DAY = 2
        private const val TYPE_SINGLE_RECORD = 3
    }


    init {
        addItemType(TYPE_DAY, R.layout.item_wb_detail_day)
        addItemType(TYPE_SINGLE_RECORD, R.layout.item_contribution_record)
    }

    /**
     * Grey label followed by the day's count; a null date_count leaves only the label. Null holder
     * or day leaves the row unchanged.
     */
    private fun bindDayItem(holder: BaseViewHolder?, day: OneDay?) {
        holder?.let {
            if (day != null) {
                it.setText(R.id.tvDate, TimeUtil.formatDate(day.date))
                SpanTextBuilder()
                        .append(mContext.getString(R.string.contribution_add))
                        .setTextColor(ContextCompat.getColor(mContext, R.color.color_9F9F9F)).build()
                        .append(day.date_count ?: "")
                        .setTextColor(ContextCompat.getColor(mContext, R.color.color_2C2C2C)).build()
                        .into(it.getView<TextView>(R.id.tvIncome))
            }
        }
    }

    /**
     * Event "2" gets the system award label, and every other event, null included, gets the
     * content-find label. A null content shows as empty, and a null score shows just "+", while a
     * score of 3 shows "+3".
     */
    private fun bindSingleRecord(holder: BaseViewHolder?, record: SingleRecord?) {
        holder?.let {
            if (record != null) {
                it.setText(R.id.tvAction, if (record.event == "2") mContext.getString(R.string.review_system_award) else mContext.getString(R.string.review_content_find))
                it.setText(R.id.tvTitle, record.content ?: "")
                // The count color is set on every bind, so each row gets this red whatever the
                // shared layout defines.
                it.setTextColor(R.id.tvCount, ContextCompat.getColor(mContext, R.color.color_FF023B))
                it.setText(R.id.tvCount, "+${record.score ?: ""}")
                it.setText(R.id.tvDate, TimeUtil.formatTime(record.create_dt ?: ""))
            }
        }
    }

    /**
     * A type mismatch in the safe cast yields null and the binder skips the row; other types are
     * not bound.
     */
    protected fun bindItem(holder: BaseViewHolder?, item: BaseMultiItemEntity?) {
        when (item?.itemType) {
            TYPE_DAY -> bindDayItem(holder, item as? OneDay)
            TYPE_SINGLE_RECORD -> bindSingleRecord(holder, item as? SingleRecord)
        }
    }

    override fun convert(holder: BaseViewHolder?, item: BaseMultiItemEntity?) {
        bindItem(holder, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        StickyItemHelper.onAttachedToRecyclerView(recyclerView, this, TYPE_DAY)
    }

    /**
     * Runs for every holder that is attached, so StickyItemHelper can handle rows of the day type
     * as they appear.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        StickyItemHelper.onViewAttachedToWindow(holder, this, TYPE_DAY)
    }
}
