/*
 * Binds ranking rows: the first three positions show medal images, later ones a numeric rank, each
 * with nickname, wealth, avatar, an optional review count and a vote count. onBindViewHolder
 * stores the row position in a field before calling super, which calls convert and then bindRank.
 * bindRank reads the rank from that shared field, so the two lines must stay in that order. Avatar
 * taps are registered as child clicks for the adapter's item-child listener.
 */
package com.solmera.fiveline.ui.finderfunciton.adapter

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.ImageLoader
import com.solmera.fiveline.R
import com.solmera.fiveline.model.finder.SingleRankModel

class FinderRankAdapter(layoutResId: Int, data: MutableList<SingleRankModel>?, private val fragment: Fragment, private val showReview: Boolean) : BaseQuickAdapter<SingleRankModel, BaseViewHolder>(layoutResId, data) {

    /**
     * Position of the row currently being bound; it is only meaningful during an onBindViewHolder
     * call.
     */
    private var position = 0

    private fun bindRank(holder: BaseViewHolder?, model: SingleRankModel?) {
        if (holder == null || model == null)
            return

        val tvRankLabel = holder.getView<TextView>(R.id.tvRankLabel)
        val ivRankTop = holder.getView<ImageView>(R.id.ivRankTop)

        // 判断是不是显示顶部排名
        when (position) {
            0 -> {
                tvRankLabel.visibility = View.GONE
                ivRankTop.visibility = View.VISIBLE
                ivRankTop.setImageResource(R.drawable.rank_top_1)
            }
            1 -> {
                tvRankLabel.visibility = View.GONE
                ivRankTop.visibility = View.VISIBLE
                ivRankTop.setImageResource(R.drawable.rank_top_2)
            }
            2 -> {
                tvRankLabel.visibility = View.GONE
                ivRankTop.visibility = View.VISIBLE
                ivRankTop.setImageResource(R.drawable.rank_top_3)
            }
            else -> {
                tvRankLabel.visibility = View.VISIBLE
                ivRankTop.visibility = View.GONE
                // Ranks are one-based, so position 3 shows "4".
                tvRankLabel.text = (position + 1).toString()
            }
        }

        // 设置用户名
        var finderName = ""
        // A missing user or nickname writes an empty name, so a recycled row never keeps the
        // previous user's name.
        model.uinfo?.nickname?.run { finderName = this }
        holder.setText(R.id.tvFinderName, finderName)

        // 设置财富值
        model.wb?.run {
            // The elvis branch runs only when wb is null and clears the wealth text.
            holder.setText(R.id.tvFinderWealth, this)
        } ?: holder.setText(R.id.tvFinderWealth, "")

        // 设置头像
        holder.addOnClickListener(R.id.ivFinderHead)
        fragment.let {
            var avatar = ""
            model.uinfo?.avatar?.run { avatar = this }
            // A missing avatar passes an empty URL, with the default round head as the
            // placeholder.
            ImageLoader(fragment).loadCircleImage(avatar, holder.getView(R.id.ivFinderHead),
                    R.drawable.ic_default_head_circle)
        }

        holder.addOnClickListener(R.id.ivFinderHead)

        // In BaseViewHolder the flag of setGone means visible, so true shows the review line and
        // false hides it.
        if (showReview) {
            holder.setGone(R.id.tvReviewValue, true)
            var audits = ""
            model.audits?.run { audits = this }
            // A null audit count is formatted into the string as empty text.
            holder.setText(R.id.tvReviewValue, mContext.getString(R.string.rank_review_value, audits))
        } else {
            holder.setGone(R.id.tvReviewValue, false)
        }

        var voteCount = ""
        model.vote_count?.run { voteCount = this }
        holder.setText(R.id.tvVoteValue, mContext.getString(R.string.rank_vote_value, voteCount))

    }

    override fun convert(holder: BaseViewHolder, item: SingleRankModel?) {
        bindRank(holder, item)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Must be set before super, because convert, run inside it, reads this field.
        this.position = position
        super.onBindViewHolder(holder, position)
    }
}
