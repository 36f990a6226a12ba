/*
 * Requests invite detail records ten at a time and flattens each response into one mixed list of
 * day headers and entries for the view. Results arrive through the `onLoadDataSuccess` overload
 * that carries the request params. That overload reads the page number back from them to choose
 * the view call. A first page, or a missing page, gets an empty-view kind on an empty or failed
 * result. Any later page gets an empty list or `loadMoreFail` instead.
 */
package com.solmera.fiveline.ui.invite.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.invite.InviteFamilyDetail
import com.solmera.fiveline.ui.invite.view.InviteFamilyDetailView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RxRequest

class InviteFamilyDetailPresenter : BasePresenter<InviteFamilyDetailView> {
    constructor(mView: InviteFamilyDetailView) : super(mView)

    /**
     * The page is sent as given and the size is fixed at 10; this params map is what comes back as
     * `params` in both callbacks below.
     */
    fun getFamilyDetail(page: Int) {
        val params = HashMap<String?, Any?>()
        params.put("page", page)
        params.put("size", 10)
        RxRequest<Any>().doRequestData(params, HttpHelperTag.HTTPHelperTag_Invite_Detail, InviteFamilyDetail::class.java, this)
    }

    /**
     * Left empty because this presenter handles results in the overload that also receives the
     * request params.
     */
    override fun onLoadDataSuccess(tag: HttpHelperTag?, obj: BaseApiResponse<*>?) {
    }

    override fun onLoadDataSuccess(tag: HttpHelperTag?, obj: BaseApiResponse<*>?, params: Map<String, Any>) {
        super.onLoadDataSuccess(tag, obj, params)
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Invite_Detail -> {
                // The safe cast yields null when page is absent or not an Int, and null is then
                // handled like page 1.
                val page = params.get("page") as? Int
                if (isViewAttached(obj)) {
                    val list = obj?.data as? List<InviteFamilyDetail>
                    if (list != null) {
                        // Each day's header row is followed by that day's entries
                        val showList: MutableList<Any> = mutableListOf()
                        for (detailBean in list) {
                            if (detailBean != null) {
                                // For example, two days with 3 and 1 entries give 6 items: header,
                                // 3 entries, header, 1 entry.
                                showList.add(InviteFamilyDetail.DetailBean(detailBean.date, detailBean.date_count))
                                for (bean in detailBean.detail) {
                                    showList.add(bean)
                                }
                            }
                        }
                        mvpView?.processInviteDetailList(showList)
                    } else {
                        // No list on a later page sends an empty list to the view, while on the
                        // first page it shows the content-empty state.
                        if (page != null && page != 1) {
                            mvpView?.processInviteDetailList(mutableListOf<Any>())
                        } else {
                            mvpView.loadDataFail(EmptyEnum.ContentEmpty)
                        }
                    }
                }
            }
        }
    }



    override fun loadDataFail(tag: HttpHelperTag, errorCode: Int, params: Map<String, Any>, errorMsg: String?) {
        super.loadDataFail(tag, errorCode, params, errorMsg)
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Invite_Detail -> {
                // The first page shows the network-empty state for code -1 and the load-error
                // state for any other code; later pages call `loadMoreFail` in both cases.
                if (errorCode == -1) {
                    val page = params.get("page") as? Int
                    if (page != null && page != 1) {
                        mvpView.loadMoreFail()
                    } else {
                        mvpView.loadDataFail(EmptyEnum.NetEmpty)
                    }
                } else {
                    val page = params.get("page") as? Int
                    if (page != null && page != 1) {
                        mvpView.loadMoreFail()
                    } else {
                        mvpView.loadDataFail(EmptyEnum.LoadErrorEmpty)
                    }
                }
            }
        }
    }

}
