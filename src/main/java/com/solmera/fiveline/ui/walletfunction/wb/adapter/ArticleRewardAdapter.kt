/*
 * Shows each reward record as a row with an icon, a label and the signed amount. The adapter's
 * convert callback passes every item to bindReward, which maps the record's actionType code to a
 * label string and an icon drawable. The itemType given at construction matters only for code
 * "11", where it switches between a watch label and a reading label.
 */
package com.solmera.fiveline.ui.walletfunction.wb.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solmera.fiveline.R
import com.solmera.fiveline.model.wallet.SingleProfitModel
import com.solmera.fiveline.widgets.textview.CustomStyleTextView

class ArticleRewardAdapter(layoutResId: Int, private val itemType: String, datas: List<SingleProfitModel>?)
    : BaseQuickAdapter<SingleProfitModel, BaseViewHolder>(layoutResId, datas) {

    /**
     * 绑定数据
     */
    protected fun bindReward(holder: BaseViewHolder?, model: SingleProfitModel?) {
        if (holder == null || model == null) return
        val money: Float = model.sumValue?.toFloatOrNull() ?: 0f
        // These defaults stay in place whenever a branch sets only one value: "13" and "17" keep
        // the share icon, "2" keeps the invite label, and unknown codes keep the invite label but
        // take the comment icon.
        var tagDrawable = R.drawable.icon_wb_detail_share
        var actionName = R.string.invite


        when (model.actionType) {

            "13" -> {
                actionName=R.string.share_content

            }
            "14" -> {
                actionName=R.string.comment_content
                tagDrawable=R.drawable.icon_wb_detail_comment

            }
            "10" ->{
                actionName=R.string.release_content
                tagDrawable=R.drawable.icon_wb_detail_release
            }
            "1" ->{
                actionName=R.string.register_award
                tagDrawable=R.drawable.icon_wb_detail_invite

            }
            "17" ->{
                actionName=R.string.other
            }
            "3" ->{
                actionName=R.string.be_invited
                tagDrawable=R.drawable.icon_wb_detail_invite
            }
            "16"->{
                actionName=R.string.report
                tagDrawable=R.drawable.icon_wb_detail_report

            }
            "11"->{
                // Only the exact itemType "video" selects the watch label; every other value,
                // including an empty string, shows the reading label.
                actionName= if(itemType=="video")R.string.watch_content else R.string.reading_content
                tagDrawable=R.drawable.icon_wb_detail_reading
            }

            "4" ->{
                actionName=R.string.be_invited_more
                tagDrawable=R.drawable.icon_wb_detail_invite
            }
            "15"->{
                actionName=R.string.find_content
                tagDrawable=R.drawable.icon_wb_detail_finder
            }

            "2" ->{
                tagDrawable=R.drawable.icon_wb_detail_invite

            }

            "12" ->{
                actionName=R.string.praise_content
                tagDrawable=R.drawable.icon_wb_detail_praise
            }

            else ->{
                tagDrawable=R.drawable.icon_wb_detail_comment
            }

        }

        holder.getView<ImageView>(R.id.ivIcon).setImageResource(tagDrawable)
        holder.getView<TextView>(R.id.tvRewardName).text = mContext.getText(actionName)
        val tvReward = holder.getView<CustomStyleTextView>(R.id.tvRewardNum)

        // The raw sumValue text is shown with a "+" prefix and no parsing or rounding, so "2.5"
        // appears as "+2.5" and a null value appears as "+".
        tvReward.text = "+${model.sumValue?:""}"


    }



    /**
     * A null holder or item makes bindReward return at once, so the row keeps whatever it showed
     * before.
     */
    override fun convert(holder: BaseViewHolder?, item: SingleProfitModel?) {
        bindReward(holder, item)
    }
}
