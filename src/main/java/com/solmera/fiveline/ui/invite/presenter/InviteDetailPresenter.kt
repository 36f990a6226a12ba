/*
 * Fetches the paged invite family detail list and turns each response or error into a view call.
 * loadInviteDetail sends page and size through LegacyRequestHelper with this presenter as the
 * callback. The outcome arrives in handleResponse or handleError under
 * HTTPHelperTag_Invite_Detail. Both callbacks read the page back from params, so a first page with
 * nothing to show gets a full empty state while a later page gets a plain showEmpty or an empty
 * list.
 */
package com.solmera.fiveline.ui.invite.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.invite.InviteFamilyDetail
import com.solmera.fiveline.ui.invite.contract.FamilyDetailView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.LegacyRequestHelper

class InviteDetailPresenter(mView: FamilyDetailView) : BasePresenter<FamilyDetailView?>(mView) {

    fun loadInviteDetail(page: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["page"] = page
        // The page size is fixed at 10, and the callbacks below treat page 1 as the first page.
        map["size"] = 10
        LegacyRequestHelper<InviteFamilyDetail>().execute(
            map,
            HttpHelperTag.HTTPHelperTag_Invite_Detail, InviteFamilyDetail::class.java, this
        )
    }

    /**
     * Left empty, since results for this tag are handled in handleResponse.
     */
    override fun onDataLoaded(what: HttpHelperTag?, response: BaseApiResponse<out Any?>?) {}

    override fun handleResponse(
        what: HttpHelperTag?,
        response: BaseApiResponse<out Any?>?,
        params: Map<String, Any?>
    ) {
        super.handleResponse(what, response, params)
        when (what) {
            HttpHelperTag.HTTPHelperTag_Invite_Detail -> {
                // A missing or non-Int page gives null, and every branch below treats null the
                // same as page 1.
                val page = if (params["page"] is Int) {
                    params["page"] as Int?
                } else {
                    null
                }
                if (isSuccess(response)) {
                    val data = response?.data
                    // Only a List payload is accepted. Any other shape goes to the empty-state
                    // branches, while an empty list still reaches showFamilyDetails with no
                    // entries.
                    val details =
                        if (data is List<*>) data as List<InviteFamilyDetail?>? else null
                    if (details != null) {
                        // Flatten each day into a header entry followed by its detail entries
                        val entities: MutableList<InviteFamilyDetail.DetailBean> = ArrayList()
                        for (detail in details) {
                            if (detail != null) {
                                // For example, two days with 3 and 2 records give 7 entries, each
                                // day's header built from date and date_count ahead of that day's
                                // records.
                                entities.add(
                                    InviteFamilyDetail.DetailBean(detail.date, detail.date_count)
                                )
                                for (detailBean in detail.detail) {
                                    entities.add(detailBean)
                                }
                            }
                        }
                        getView()?.showFamilyDetails(entities)
                    } else if (page == null || page == 1) {
                        getView()!!.showEmpty(EmptyEnum.ContentEmpty)
                    } else {
                        getView()?.showFamilyDetails(ArrayList<InviteFamilyDetail.DetailBean>())
                    }
                }
            }
            else -> {}
        }
    }

    override fun handleError(apiTag: HttpHelperTag, errorCode: Int, params: Map<String, Any?>, errorMsg: String?) {
        super.handleError(apiTag, errorCode, params, errorMsg)
        when (apiTag) {
            HttpHelperTag.HTTPHelperTag_Invite_Detail -> {
                val page = if (params["page"] is Int) {
                    params["page"] as Int?
                } else {
                    null
                }
                // Code -1 gives the NetEmpty state and any other code gives LoadErrorEmpty, but
                // only on the first page; later pages get showEmpty with no argument.
                if (errorCode == -1) {
                    if (page == null || page == 1) {
                        getView()!!.showEmpty(EmptyEnum.NetEmpty)
                    } else {
                        getView()!!.showEmpty()
                    }
                } else {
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
