/*
 * Declares callbacks through which a view receives family detail entries or a load-more failure.
 */
package com.solmera.fiveline.ui.invite.view

import com.solmera.fiveline.base.mvp.BaseLoadView
import com.solmera.fiveline.model.invite.InviteFamilyDetail

/**
 * 一二代家族成长记录视图
 */
interface InviteFamilyDetailView : BaseLoadView {
    fun processInviteDetailList(data: List<InviteFamilyDetail.DetailBean>)
    fun loadMoreFail()
}
