/*
 * Renders a ranking list in which each row shows a position, a nickname, an amount, a role badge
 * and a circular avatar. onBindViewHolder writes position minus one into rankIndex before the base
 * adapter calls convert. bindRank reads the position from that shared field instead of taking it
 * as a parameter. With this offset, adapter position 1 becomes rank index 0.
 */
package com.solmera.fiveline.ui.walletfunction.wb.adapter

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.ImageLoader
import com.solmera.fiveline.R
import com.solmera.fiveline.model.wallet.SingleRankModel

/**
 * 钨币排行
 *
 */
class WBRankAdapter(layoutResId: Int, datas: List<SingleRankModel>,private val fragment:Fragment) : BaseQuickAdapter<SingleRankModel, BaseViewHolder>(layoutResId, datas) {


    /**
     * Role codes are compared against uinfo.role in bindRank; "1" and "3" both show the
     * rank_creater drawable, and "2" shows rank_disc.
     */
    companion object {
        private val VIP_CREATER = "1"
        private val VIP_DISC = "2"
        private val VIP_AUDIT = "3"
    }


    /**
     * Only onBindViewHolder writes this field, and it holds a meaningful value only while that
     * bind call is running.
     */
    private var rankIndex =0

    /**
     * 绑定数据
     */
    protected fun bindRank(holder: BaseViewHolder?, model: SingleRankModel?) {
        if (holder == null || model == null) return

        val tvRank = holder.getView<TextView>(R.id.tvRank)
        val ivRankTop = holder.getView<ImageView>(R.id.ivRankTop)
        // Indices 0 to 2 hide the number and show a trophy image. From index 3 on, the number is
        // shown one-based, so index 3 shows "4". Every branch sets the visibility of both views
        // because a recycled row keeps the state of its previous binding.
        when(rankIndex){
            0 -> {
                tvRank.visibility = View.GONE
                ivRankTop.visibility = View.VISIBLE
                ivRankTop.setImageResource(R.drawable.rank_top_1)
            }
            1 -> {
                tvRank.visibility = View.GONE
                ivRankTop.visibility = View.VISIBLE
                ivRankTop.setImageResource(R.drawable.rank_top_2)
            }
            2 -> {
                tvRank.visibility = View.GONE
                ivRankTop.visibility = View.VISIBLE
                ivRankTop.setImageResource(R.drawable.rank_top_3)
            }
            else ->{
                tvRank.visibility = View.VISIBLE
                ivRankTop.visibility = View.GONE
                tvRank.text = (rankIndex + 1).toString()
            }
        }

        //用户昵称
        holder.setText(R.id.tvNickName, model.uinfo?.nickname ?: "")
        //钨币数量
        holder.setText(R.id.tvWbNum, model.wb ?: "")

        val ivRole=holder.getView<ImageView>(R.id.ivRole)

        // A missing user or role becomes an empty string, which falls to the else branch and hides
        // the badge.
        when (model.uinfo?.role?:"") {
            VIP_CREATER -> {
                ivRole.visibility = View.VISIBLE
                ivRole.setImageResource(R.drawable.rank_creater)
            }
            VIP_DISC-> {
                ivRole.visibility = View.VISIBLE
                ivRole.setImageResource(R.drawable.rank_disc)
            }
            VIP_AUDIT -> {
                ivRole.visibility = View.VISIBLE
                ivRole.setImageResource(R.drawable.rank_creater)
            }
            else -> {
                ivRole.visibility = View.GONE
            }

        }
         //用户图像
        ImageLoader(fragment).loadCircleImage(model.uinfo?.avatar?:"", holder.getView(R.id.ivPhoto), R.drawable.ic_default_head_circle)

        // Registers rl_item so that taps reach the child-click listener set on the adapter, not a
        // listener created here.
        holder.addOnClickListener(R.id.rl_item)
    }


    override fun convert(holder: BaseViewHolder?, item: SingleRankModel?) {
        bindRank(holder, item)
    }

    /**
     * The assignment must come before super, because super is what calls convert and bindRank, and
     * they read rankIndex.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        rankIndex = position - 1
        super.onBindViewHolder(holder, position)
    }
}
