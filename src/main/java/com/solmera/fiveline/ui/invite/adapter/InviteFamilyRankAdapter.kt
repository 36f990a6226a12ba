/*
 * Binds one row per ranked family: avatar, nickname, member count and score, plus a rank badge
 * chosen from the row's adapter position. Positions 0 to 2 get a medal image and later positions
 * get a number, so the list must already be in rank order when it is handed to the adapter.
 */
package com.solmera.fiveline.ui.invite.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.ImageLoader
import com.solmera.fiveline.R
import com.solmera.fiveline.model.invite.InviteFamilyRank

class InviteFamilyRankAdapter :
    BaseQuickAdapter<InviteFamilyRank.ListBean, BaseViewHolder>(R.layout.item_invite_family_rank) {

    override fun convert(helper: BaseViewHolder, item: InviteFamilyRank.ListBean) {
        ImageLoader(mContext).loadCircleImage(
            item.uinfo.avatar,
            helper.getView(R.id.mImageHead),
            R.drawable.ic_default_head_circle
        )
        helper.setText(R.id.mTextNickName, item.uinfo.nickname)
            .setText(R.id.mTextFamilyNumber, "家庭成员 " + item.member_num + "人")
            .setText(R.id.mTextPower, item.score)
        // Both the text badge and the image badge are set on every bind, because a recycled holder
        // may still show the other one. For example, position 4 hides the image and shows "5".
        when (helper.adapterPosition) {
            0 -> helper.setVisible(R.id.mTextRankNum, false)
                .setVisible(R.id.mImageRankNum, true)
                .setImageResource(R.id.mImageRankNum, R.drawable.rank_top_1)
            1 -> helper.setVisible(R.id.mTextRankNum, false)
                .setVisible(R.id.mImageRankNum, true)
                .setImageResource(R.id.mImageRankNum, R.drawable.rank_top_2)
            2 -> helper.setVisible(R.id.mTextRankNum, false)
                .setVisible(R.id.mImageRankNum, true)
                .setImageResource(R.id.mImageRankNum, R.drawable.rank_top_3)
            else -> helper.setVisible(R.id.mTextRankNum, true)
                .setVisible(R.id.mImageRankNum, false)
                .setText(R.id.mTextRankNum, (helper.adapterPosition + 1).toString())
        }
    }
}
