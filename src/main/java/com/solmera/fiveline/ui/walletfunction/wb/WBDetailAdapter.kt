/*
 * Drives a multi-type RecyclerView list of wallet detail rows: a balance header, date rows and
 * earning item rows. convert hands each entity to convertEntity, which picks a binder by itemType,
 * and item rows then go through bindExpandDetail. The single expandedPosition field is shared by
 * every item row, so only the row at that adapter position shows its nested detail list. A click
 * on a toggle changes that field and calls notifyItemChanged, and the rebind that follows draws
 * the new state. Date rows (type 2) are registered with StickyItemHelper when the adapter and its
 * views attach.
 */
package com.solmera.fiveline.ui.walletfunction.wb

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.widgets.decoration.DividerItemDecoration
import com.fentarex.library.widgets.stickyItem.StickyItemHelper
import com.solmera.fiveline.R
import com.solmera.fiveline.model.BaseMultiItemEntity
import com.solmera.fiveline.model.wallet.WBDetailDay
import com.solmera.fiveline.model.wallet.WBDetailHead
import com.solmera.fiveline.model.wallet.WBDetailItem
import com.solmera.fiveline.ui.walletfunction.wb.adapter.ArticleRewardAdapter

class WBDetailAdapter(data: List<BaseMultiItemEntity>) :
        BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder>(data) {

    /**
     * Adapter position of the expanded item row, or -1 when none is expanded; it is read on every
     * bind and changed only by toggle clicks.
     */
    private var expandedPosition = -1

    // 1: 头部, 2: 日期, 3: 明细
    init {
        addItemType(1, R.layout.item_wb_detail_head)
        addItemType(2, R.layout.item_wb_detail_day)
        addItemType(3, R.layout.item_wb_detail_single)
    }

    private fun bindDay(holder: BaseViewHolder?, day: WBDetailDay?) {
        if (holder == null || day == null) return
        // A null date is passed to the formatter as an empty string.
        holder.setText(R.id.tvDate, TimeUtil.formatDate(day.date ?: ""))
    }

    private fun bindHead(holder: BaseViewHolder?, head: WBDetailHead?) {
        if (holder == null || head == null) return
        val tvBalance = holder.getView<TextView>(R.id.tvWBTotal)
        tvBalance.text = head.value ?: ""
    }

    private fun bindItem(holder: BaseViewHolder?, item: WBDetailItem?) {
        if (holder == null || item == null) return
        holder.setText(R.id.tvTitle, item.title ?: "")
        // A null sumValue still shows the plus sign, e.g. "+".
        holder.setText(R.id.tvProfit, "+${item.sumValue ?: ""}")
        // lastUpdateTime holds seconds as text; null or non-numeric text becomes 0, and "90"
        // becomes 90000 ms before formatting as HH:mm.
        val lastUpdateTimeS = item.lastUpdateTime?.toLongOrNull() ?: 0L
        val lastUpdateTime = TimeUtil.formatMillis(lastUpdateTimeS * 1000, "HH:mm")
        holder.setText(R.id.tvTime, mContext.getString(R.string.wb_detail_profit_update, lastUpdateTime))
        // Holders are recycled, so the expand state is rebound on every bind.
        bindExpandDetail(holder, item)
    }


    /**
     * A failed `as?` cast gives null and the binder returns at once; item types other than 1, 2
     * and 3 bind nothing.
     */
    protected fun convertEntity(holder: BaseViewHolder?, entity: BaseMultiItemEntity?) {
        when (entity?.itemType) {
            1 -> bindHead(holder, entity as? WBDetailHead)
            2 -> bindDay(holder, entity as? WBDetailDay)
            3 -> bindItem(holder, entity as? WBDetailItem)
        }
    }

    /**
     * 有详情就显示详情
     */
    fun bindExpandDetail(helper: BaseViewHolder, articleDetail: WBDetailItem) {
        // Starts from the collapsed defaults so that a recycled holder shows no state left over
        // from an earlier row.
        val values = articleDetail.values
        val rvDayDetail = helper.getView<RecyclerView>(R.id.rlDayDetail)
        val tvCoinDetail = helper.getView<TextView>(R.id.tvCoinDetail)
        val viewDivider = helper.getView<View>(R.id.viewDivider)
        tvCoinDetail.text = mContext.getString(R.string.wb_detail_expand_detail)
        viewDivider.visibility = View.GONE

        // Rows without values hide both the toggle and the list and return early, so no click
        // listener or nested adapter is set up for them.
        if (ObjectUtils.isEmpty(values)) {
            helper.setVisible(R.id.tvCoinDetail, false)
            rvDayDetail.visibility = View.GONE
            tvCoinDetail.visibility = View.GONE
            return
        }
        helper.setVisible(R.id.tvCoinDetail, true)
        rvDayDetail.visibility = View.GONE
        tvCoinDetail.visibility = View.VISIBLE
        val expandTopDrawable = ContextCompat.getDrawable(mContext, R.drawable.arrow_top)
        val expandDownDrawable = ContextCompat.getDrawable(mContext, R.drawable.arrow_down_wb_detail)
        // setCompoundDrawables draws nothing unless the drawable has bounds, so each drawable is
        // sized to its minimum width and height here.
        expandTopDrawable?.setBounds(0, 0, expandTopDrawable.minimumWidth, expandTopDrawable.minimumHeight)
        expandDownDrawable?.setBounds(0, 0, expandDownDrawable.minimumWidth, expandDownDrawable.minimumHeight)

        //列表里面的展开收起控制
        if (helper.adapterPosition == expandedPosition) {
            tvCoinDetail.text = mContext.getString(R.string.wb_detail_collapse_detail)
            tvCoinDetail.setCompoundDrawables(null, null, expandDownDrawable, null)
            rvDayDetail.visibility = View.VISIBLE
            viewDivider.visibility = View.VISIBLE
        } else {
            tvCoinDetail.text = mContext.getString(R.string.wb_detail_expand_detail)
            tvCoinDetail.setCompoundDrawables(null, null, expandTopDrawable, null)
            rvDayDetail.visibility = View.GONE
            viewDivider.visibility = View.GONE
        }

        tvCoinDetail.setOnClickListener {
            // The current label text is the toggle state, and a label that matches neither string
            // ignores the click.
            val string = tvCoinDetail.text.toString()
            when (string) {
                mContext.getString(R.string.wb_detail_collapse_detail) -> {
                    // adapterPosition is -1 while the holder has no position, and then the click
                    // is ignored.
                    if (helper.adapterPosition == -1) return@setOnClickListener
                    expandedPosition = -1
                }
                mContext.getString(R.string.wb_detail_expand_detail) -> {
                    if (helper.adapterPosition == -1) return@setOnClickListener
                    // If row 4 was open and row 7 is tapped, expandedPosition becomes 7, row 4 is
                    // rebound as collapsed and row 7 is rebound at the end as expanded.
                    val oldPosition = expandedPosition
                    expandedPosition = helper.adapterPosition
                    if (oldPosition != -1) notifyItemChanged(oldPosition)
                }
                else -> return@setOnClickListener
            }
            // Rebinds the tapped row so that it picks up the new expandedPosition.
            notifyItemChanged(helper.adapterPosition)
        }

        //填充数据
        rvDayDetail.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val itemType = articleDetail.itemtype ?: ""
        // A new nested adapter is built on every bind from this item's values and itemtype.
        rvDayDetail.adapter = ArticleRewardAdapter(R.layout.item_single_article_reward, itemType, values)
        val mItemDecoration = DividerItemDecoration(mContext, 2,
                true, mContext.resources.getColor(R.color.color_F4F4F4))
        mItemDecoration.setOffsets(SizeUtils.dp2px(54f), SizeUtils.dp2px(18f))
        (rvDayDetail.getTag(R.id.rlDayDetail) as? RecyclerView.ItemDecoration)?.let { rvDayDetail.removeItemDecoration(it) }
        rvDayDetail.addItemDecoration(mItemDecoration)
        rvDayDetail.setTag(R.id.rlDayDetail, mItemDecoration)
    }

    override fun convert(holder: BaseViewHolder?, item: BaseMultiItemEntity?) {
        // All binding goes through convertEntity.
        convertEntity(holder, item)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Makes rows of type 2 (dates) sticky in the attached list.
        StickyItemHelper.onAttachedToRecyclerView(recyclerView, this, 2)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        StickyItemHelper.onViewAttachedToWindow(holder, this, 2)
    }
}
