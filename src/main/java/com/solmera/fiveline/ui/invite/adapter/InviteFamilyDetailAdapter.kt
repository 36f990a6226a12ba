/*
 * Shows a family's power-earning history as one list that mixes day headers and per-member detail
 * rows, both backed by InviteFamilyDetail.DetailBean. The init block registers a layout for each
 * item type. convert dispatches on itemType to bindDay or bindDetail. The two attach overrides
 * pass StickyItemHelper the adapter and type 14, so day-header rows are the sticky items. Items
 * must report type 14 or 15 to get a registered layout, and every item must be a DetailBean for
 * the casts in convert to succeed.
 */
package com.solmera.fiveline.ui.invite.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.widgets.span.SpanTextBuilder
import com.fentarex.library.widgets.stickyItem.StickyItemHelper
import com.solmera.fiveline.R
import com.solmera.fiveline.model.invite.InviteFamilyDetail

class InviteFamilyDetailAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    // 14: sticky day header, 15: detail row
    init {
        addItemType(14, R.layout.item_wb_detail_day)
        addItemType(15, R.layout.item_invite_family_detail)
    }

    private fun bindDay(helper: BaseViewHolder, item: InviteFamilyDetail.DetailBean) {
        helper.setText(R.id.tvDate, item.date)
        // Builds the income text as two spans, the fixed label in grey followed by item.date_count
        // in a darker colour, and writes the result straight into tvIncome.
        SpanTextBuilder().append(mContext.getString(R.string.invite_family_get_power))
            .setTextColor(ContextCompat.getColor(mContext, R.color.color_9F9F9F))
            .build()
            .append(item.date_count)
            .setTextColor(ContextCompat.getColor(mContext, R.color.color_2C2C2C))
            .build()
            .into(helper.getView<TextView>(R.id.tvIncome))
    }

    private fun bindDetail(helper: BaseViewHolder, item: InviteFamilyDetail.DetailBean) {
        ImageLoader(mContext).loadCircleImage(
            item.uinfo.avatar,
            helper.getView(R.id.mImageHead),
            R.drawable.ic_default_head_circle
        )
        helper.setText(R.id.mTextNickName, item.uinfo.nickname)
            .setText(R.id.mTextAddPower, "+" + item.score)
            .setVisible(R.id.mTextTime, item.tm.isNotEmpty())
            .setText(R.id.mTextTime, if (item.tm.isEmpty()) "" else "更新 " + item.tm)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            14 -> {
                bindDay(helper, item as InviteFamilyDetail.DetailBean)
            }
            else -> {
                bindDetail(helper, item as InviteFamilyDetail.DetailBean)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        StickyItemHelper.onAttachedToRecyclerView(recyclerView, this, 14)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        StickyItemHelper.onViewAttachedToWindow(holder, this, 14)
    }
}
