/*
 * Declares callbacks through which a view receives family rank data or a load-more failure.
 */
package com.solmera.fiveline.ui.invite.view

import com.solmera.fiveline.base.mvp.BaseLoadView
import com.solmera.fiveline.model.invite.InviteFamilyRank

/**
 * 一二代家族成长排行榜视图
 */
interface InviteFamilyRankView : BaseLoadView {
    fun processInviteRankList(data: InviteFamilyRank)
    fun loadMoreFail()
}
