/*
 * Renders the contribution history as one RecyclerView list that mixes day header rows with single
 * record rows. The base multi-item adapter picks a layout from each item's itemType and calls
 * convert for every row it binds. convert hands the row to bindItem, which casts the item and
 * sends it to the day binder or the record binder. TYPE_DAY is also passed to StickyItemHelper
 * twice: once when the adapter attaches to a RecyclerView and once each time a holder attaches to
 * the window.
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
 * 贡献值记录
 */
class ContributionRecordAdapter(data: MutableList<BaseMultiItemEntity>?) : BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder>(data) {

    /**
     * These values must equal the itemType that OneDay and SingleRecord entities report, because
     * both the layout lookup and bindItem switch on them.
     */
    companion object {
        private const val TYPE_DAY = 2
        private const val TYPE_SINGLE_RECORD = 3
    }


    /**
     * Both row types share the day and record layouts with ReviewRecordAdapter, so the view ids
     * used below must exist in those layouts.
     */
    init {
        addItemType(TYPE_DAY, R.layout.item_wb_detail_day)
        addItemType(TYPE_SINGLE_RECORD, R.layout.item_contribution_record)
    }

    /**
     * Builds a two-color line: a grey label, then the day's count. A null date_count becomes empty
     * text, so only the label shows. If holder or day is null, the row's views keep whatever they
     * last held.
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

    private fun bindSingleRecord(holder: BaseViewHolder?, record: SingleRecord?) {
        holder?.let {
            if (record != null) {
                it.setText(R.id.tvTitle, record.content)
                // A score of 5 shows as "+5".
                it.setText(R.id.tvCount, "+${record.score}")
                it.setText(R.id.tvDate, TimeUtil.formatTime(record.create_dt ?: ""))

                // The event code picks the action label. Code "1" splits on item_type, where
                // "video" gives the watch label and anything else gives reading. An unknown code
                // such as "9" also falls back to reading.
                val resId = when (record.event) {
                    "1" -> {
                        if (record.item_type == "video") {
                            R.string.watch_video
                        } else {
                            R.string.reading
                        }
                    }
                    "2" -> R.string.contribution_like
                    "3" -> R.string.share
                    "4" -> R.string.comment
                    "5" -> R.string.invite
                    "6" -> R.string.register
                    "7" -> R.string.contribution_family
                    else -> R.string.reading
                }
                it.setText(R.id.tvAction, mContext.getString(resId))
            }
        }
    }

    /**
     * The safe casts give null when an entity's class does not match its declared type, and the
     * binders then skip the row; an item of any other type is left unbound.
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

    /**
     * super runs first so the base adapter's own attach work happens before the day type is
     * registered with StickyItemHelper.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        StickyItemHelper.onAttachedToRecyclerView(recyclerView, this, TYPE_DAY)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        StickyItemHelper.onViewAttachedToWindow(holder, this, TYPE_DAY)
    }
}
