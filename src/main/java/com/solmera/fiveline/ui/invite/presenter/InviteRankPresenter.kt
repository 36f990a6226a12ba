/*
 * Loads the paged invite family rank and maps each outcome to a view call. loadInviteRank sends
 * page and size through LegacyRequestHelper. The answer comes back under HTTPHelperTag_Invite_Rank
 * in handleResponse or handleError. Both read the page back from params, so only the first page,
 * or a request whose page cannot be read, gets a full empty state.
 */
package com.solmera.fiveline.ui.invite.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.invite.InviteFamilyRank
import com.solmera.fiveline.ui.invite.contract.FamilyRankView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.LegacyRequestHelper

class InviteRankPresenter(mView: FamilyRankView) : BasePresenter<FamilyRankView?>(mView) {

    fun loadInviteRank(page: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["page"] = page
        map["size"] = 10
        LegacyRequestHelper<InviteFamilyRank>().execute(
            map,
            HttpHelperTag.HTTPHelperTag_Invite_Rank, InviteFamilyRank::class.java, this
        )
    }

    override fun onDataLoaded(what: HttpHelperTag?, response: BaseApiResponse<out Any?>?) {}

    override fun handleResponse(
        what: HttpHelperTag?,
        response: BaseApiResponse<out Any?>?,
        params: Map<String, Any?>
    ) {
        // The base handling runs first, before the tag is checked.
        super.handleResponse(what, response, params)
        when (what) {
            HttpHelperTag.HTTPHelperTag_Invite_Rank -> {
                // This is null when page is missing or not an Int, and null then counts as page 1.
                val page = if (params["page"] is Int) {
                    params["page"] as Int?
                } else {
                    null
                }
                if (isSuccess(response)) {
                    val data = response?.data
                    val rank =
                        if (data is InviteFamilyRank) data else null
                    // A payload that is not InviteFamilyRank is handled like a network failure,
                    // with the NetEmpty state on the first page.
                    if (rank != null) {
                        getView()?.showRank(rank)
                    } else if (page == null || page == 1) {
                        getView()!!.showEmpty(EmptyEnum.NetEmpty)
                    } else {
                        getView()!!.showEmpty()
                    }
                }
            }
            else -> {}
        }
    }

    override fun handleError(apiTag: HttpHelperTag, errorCode: Int, params: Map<String, Any?>, errorMsg: String?) {
        super.handleError(apiTag, errorCode, params, errorMsg)
        when (apiTag) {
            HttpHelperTag.HTTPHelperTag_Invite_Rank -> {
                val page = if (params["page"] is Int) {
                    params["page"] as Int?
                } else {
                    null
                }
                // For example, code -1 on page 1 shows NetEmpty, and -2 on page 3 calls
                // showEmpty(). Any other code does nothing here after the super call.
                if (errorCode == -1) {
                    if (page == null || page == 1) {
                        getView()!!.showEmpty(EmptyEnum.NetEmpty)
                    } else {
                        getView()!!.showEmpty()
                    }
                } else if (errorCode == -2) {
                    if (page == null || page == 1) {
                        getView()!!.showEmpty(EmptyEnum.LoadErrorEmpty)
                    } else {
                        getView()!!.showEmpty()
                    }
                }
            }
            else -> {}
        }
    }
}
