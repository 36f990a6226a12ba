/*
 * Binds a mixed list of wallet detail rows: a total header (type 1), a day separator (type 2) and
 * a detail item (type 3). convert picks the binder from each entity's itemType, and init maps each
 * type to its layout. A detail item can show a nested list of reward entries. At most one item is
 * expanded at a time, tracked by selectedPosition. Toggling rebinds the affected rows through
 * notifyItemChanged, so setupExpand reapplies the state. Day rows are registered with
 * StickyItemHelper as the sticky type.
 */
package com.solmera.fiveline.ui.walletfunction.wb

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.widgets.decoration.DividerItemDecoration
import com.solmera.fiveline.R
import com.solmera.fiveline.model.BaseMultiItemEntity
import com.solmera.fiveline.model.wallet.WBDetailDay
import com.solmera.fiveline.model.wallet.WBDetailHead
import com.solmera.fiveline.model.wallet.WBDetailItem
import com.solmera.fiveline.ui.walletfunction.wb.adapter.ArticleRewardAdapter

class HBDetailAdapter(data: MutableList<BaseMultiItemEntity>) : BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder>(data) {

    /**
     * Adapter position of the single expanded detail item; -1, which equals
     * RecyclerView.NO_POSITION, means no item is expanded.
     */
    private var selectedPosition = -1

    init {
        addItemType(1, R.layout.item_hb_detail_head)
        addItemType(2, R.layout.item_wb_detail_day)
        addItemType(3, R.layout.item_hb_detail_single)
    }

    private fun bindHead(helper: BaseViewHolder?, item: WBDetailHead?) {
        if (helper == null || item == null) {
            return
        }

        // A null value still shows the 元 suffix on its own.
        helper.getView<TextView>(R.id.tvWBTotal).text = item.value.orEmpty() + "元"
    }

    private fun bindDay(helper: BaseViewHolder?, item: WBDetailDay?) {
        if (helper == null || item == null) {
            return
        }
        helper.setText(R.id.tvDay, TimeUtil.formatDate(item.date.orEmpty()))
    }

    private fun bindItem(helper: BaseViewHolder?, item: WBDetailItem?) {
        if (helper == null || item == null) {
            return
        }
        helper.setText(R.id.tvTitle, item.title.orEmpty())
        helper.setText(R.id.tvDes, Html.fromHtml(item.sumValue))
        // lastUpdateTime is a string of seconds; a missing or non-numeric value becomes 0. It is
        // scaled by 1000 to milliseconds, so "90" becomes 90000 ms, before formatting as HH:mm.
        val lastUpdateTime = item.lastUpdateTime?.toLongOrNull() ?: 0L
        val timeText = TimeUtil.formatMillis(lastUpdateTime * 1000, "HH:mm")
        helper.setText(R.id.tvTime, mContext.getString(R.string.wb_detail_profit_update, timeText))

        //内容展开
        setupExpand(helper, item)
    }

    override fun convert(helper: BaseViewHolder?, item: BaseMultiItemEntity?) {
        // An unknown itemType binds nothing. So does an entity whose class doesn't match its type,
        // because the as? cast yields null and the binder returns early.
        when (item?.itemType) {
            1 -> bindHead(helper, item as? WBDetailHead)
            2 -> bindDay(helper, item as? WBDetailDay)
            3 -> bindItem(helper, item as? WBDetailItem)
            else -> {
            }
        }
    }

    //内容展开
    fun setupExpand(helper: BaseViewHolder, articleDetail: WBDetailItem) {
        // Label and divider are reset on every bind because a recycled view may still carry
        // another row's expanded state.
        val rewardDetails = articleDetail.values
        val rlDayDetail = helper.getView<RecyclerView>(R.id.rlDayDetail)
        val tvCoinDetail = helper.getView<TextView>(R.id.tvCoinDetail)
        val viewDivider = helper.getView<View>(R.id.viewDivider)

        tvCoinDetail.text = mContext.getString(R.string.wb_detail_expand_detail)
        viewDivider.visibility = View.GONE
        // With no reward entries, the toggle and nested list are hidden and no listener or nested
        // adapter is set up.
        if (rewardDetails.isNullOrEmpty()) {
            helper.setVisible(R.id.tvCoinDetail, false)
            rlDayDetail.visibility = View.GONE
            tvCoinDetail.visibility = View.GONE
            return
        }
        helper.setVisible(R.id.tvCoinDetail, true)
        rlDayDetail.visibility = View.GONE
        tvCoinDetail.visibility = View.VISIBLE
        val arrowUp = ContextCompat.getDrawable(mContext, R.drawable.arrow_top)
        val arrowDown = ContextCompat.getDrawable(mContext, R.drawable.arrow_down_wb_detail)
        arrowUp?.setBounds(0, 0, arrowUp.minimumWidth, arrowUp.minimumHeight)
        arrowDown?.setBounds(0, 0, arrowDown.minimumWidth, arrowDown.minimumHeight)
        // The expanded row shows the collapse label with arrowDown plus the nested list and
        // divider. Every other row shows the expand label with arrowUp.
        if (helper.adapterPosition == selectedPosition) {
            tvCoinDetail.text = mContext.getString(R.string.wb_detail_collapse_detail)
            tvCoinDetail.setCompoundDrawables(null, null, arrowDown, null)
            rlDayDetail.visibility = View.VISIBLE
            viewDivider.visibility = View.VISIBLE
        } else {
            tvCoinDetail.text = mContext.getString(R.string.wb_detail_expand_detail)
            tvCoinDetail.setCompoundDrawables(null, null, arrowUp, null)
            rlDayDetail.visibility = View.GONE
            viewDivider.visibility = View.GONE
        }
        // The click picks its direction by comparing the label text with the two string resources,
        // so those strings must differ; any other text does nothing. Collapsing clears
        // selectedPosition. Expanding records this row and rebinds the previously expanded row so
        // it collapses. Example: item 3 is expanded and expand is tapped on item 5, so
        // selectedPosition becomes 5 and items 3 and 5 are rebound.
        tvCoinDetail.setOnClickListener {
            val articleText = tvCoinDetail.text.toString()
            if (articleText == mContext.getString(R.string.wb_detail_collapse_detail)) {
                // A holder whose row is being removed reports NO_POSITION, so the click is
                // ignored.
                if (helper.adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                selectedPosition = RecyclerView.NO_POSITION
            } else if (articleText == mContext.getString(R.string.wb_detail_expand_detail)) {
                if (helper.adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                val previousPosition = selectedPosition
                selectedPosition = helper.adapterPosition
                if (previousPosition != RecyclerView.NO_POSITION && previousPosition != selectedPosition) {
                    notifyItemChanged(previousPosition)
                }
            } else {
                return@setOnClickListener
            }
            // This row is rebound, which reapplies the expand state from selectedPosition.
            notifyItemChanged(helper.adapterPosition)
        }

        // The nested list gets a new layout manager and ArticleRewardAdapter on every bind, with a
        // null itemtype passed as "".
        rlDayDetail.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rlDayDetail.adapter = ArticleRewardAdapter(R.layout.item_single_article_reward, articleDetail.itemtype
                ?: "", rewardDetails)
        val dataObserver = DividerItemDecoration(mContext, 2, true, mContext.resources.getColor(R.color.color_F4F4F4))
        dataObserver.setOffsets(SizeUtils.dp2px(54f), SizeUtils.dp2px(18f))
        (rlDayDetail.getTag(R.id.rlDayDetail) as? RecyclerView.ItemDecoration)?.let { rlDayDetail.removeItemDecoration(it) }
        rlDayDetail.addItemDecoration(dataObserver)
        rlDayDetail.setTag(R.id.rlDayDetail, dataObserver)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The 2 here and below is the day-row item type that StickyItemHelper treats as sticky.
        com.fentarex.library.widgets.stickyItem.StickyItemHelper.onAttachedToRecyclerView(recyclerView, this, 2)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        com.fentarex.library.widgets.stickyItem.StickyItemHelper.onViewAttachedToWindow(holder, this, 2)
    }
}
