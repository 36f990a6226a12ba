/*
 * Renders the invite-friends screen as one multi-type list of InviteUser items, where each item's
 * type picks one of four layouts. convert reads the holder's view type and fills in a retry area,
 * a summary header with counts and income, or a friend row. Type 4 gets a layout but no binding.
 * Taps on the retry area are forwarded to whatever RetryListener the host has set on
 * retryListener.
 */
package com.solmera.fiveline.ui.invite.adapter

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.ImageLoader
import com.solmera.fiveline.R
import com.solmera.fiveline.model.invite.InviteUser
import com.solmera.fiveline.ui.user.homepage.HomePageActivity

class InviteFriendAdapter(data: MutableList<InviteUser>) :
    BaseMultiItemQuickAdapter<InviteUser, BaseViewHolder>(data) {
    /**
     * Set by the host. While it is null, taps on the retry area do nothing.
     */
    var retryListener: RetryListener? = null

    // 1: empty/retry, 2: summary header, 3: invited friend, 4: no data
    init {
        addItemType(1, R.layout.item_empty)
        addItemType(2, R.layout.fragment_invite_item_top)
        addItemType(3, R.layout.fragment_invite_item)
        addItemType(4, R.layout.item_nodata)
    }

    override fun convert(holder: BaseViewHolder?, item: InviteUser?) {
        if (item == null) {
            return
        }
        val type: Int? = holder?.itemViewType
        when {
            type == 1 -> {
                holder!!.getView<FrameLayout>(R.id.flEmptyRetry).setOnClickListener {
                    retryListener?.onRetry()
                }
            }
            type == 2 -> {
                holder!!.setText(R.id.tvFriendCount, item.inviteCount)
                holder.setText(R.id.tvAllIncome, item.totalIncome)
                holder.setText(R.id.tvTodayIncome, item.toDayIncome)
            }
            type == 3 -> {
                val mIvHead = holder!!.getView<ImageView>(R.id.iv_user)
                ImageLoader(mContext).loadCircleImage(item.avatar, mIvHead, R.drawable.ic_default_head_circle)
                // Tapping a friend row opens that user's home page by uid.
                holder.itemView.setOnClickListener { HomePageActivity.start(mContext, item.uid) }
                holder.setText(R.id.tv_title, item.nickname)
                holder.setText(R.id.tv_content, item.registerStr)
                holder.setText(R.id.tv_coin, item.value)
                // lifeOver168 must equal the string "1" to get the highlighted colour; any other
                // value, including empty, gives the grey one.
                val color = if (item.lifeOver168 == "1") "#FFAE00" else "#5E5E5E"
                holder.getView<TextView>(R.id.tv_coin).setTextColor(Color.parseColor(color))
            }
        }
    }

    interface RetryListener {
        fun onRetry()
    }
}
