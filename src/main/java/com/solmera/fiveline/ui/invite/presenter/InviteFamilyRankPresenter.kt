/*
 * Fetches the invite ranking ten entries per page and hands the whole `InviteFamilyRank` object to
 * the view unchanged. The success and failure overloads that carry request params read the page
 * number back from them. A missing page or page 1 leads to an empty-view kind on a missing result
 * or failure. Later pages lead to `loadMoreFail`.
 */
package com.solmera.fiveline.ui.invite.presenter

import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.invite.InviteFamilyRank
import com.solmera.fiveline.ui.invite.view.InviteFamilyRankView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RxRequest

class InviteFamilyRankPresenter : BasePresenter<InviteFamilyRankView> {
    constructor(mView: InviteFamilyRankView) : super(mView)

    /**
     * The page is sent as given with a fixed size of 10, and this map returns as `params` in the
     * callbacks.
     */
    fun getRankList(page: Int) {
        val params = HashMap<String?, Any?>()
        params.put("page", page)
        params.put("size", 10)
        RxRequest<Any>().doRequestData(params, HttpHelperTag.HTTPHelperTag_Invite_Rank, InviteFamilyRank::class.java, this)
    }

    override fun onLoadDataSuccess(tag: HttpHelperTag?, obj: BaseApiResponse<*>?) {
    }

    override fun onLoadDataSuccess(tag: HttpHelperTag?, obj: BaseApiResponse<*>?, params: Map<String, Any>) {
        super.onLoadDataSuccess(tag, obj, params)
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Invite_Rank -> {
                // A page that is absent or not an Int becomes null and is handled like page 1.
                val page = params.get("page") as? Int
                if (isViewAttached(obj)) {
                    val bean = obj?.data as? InviteFamilyRank
                    // A null bean on a later page reports `loadMoreFail`; on the first page it
                    // shows the network-empty state.
                    if (bean != null) {
                        mvpView?.processInviteRankList(bean)
                    } else {
                        if (page != null && page != 1) {
                            mvpView.loadMoreFail()
                        } else {
                            mvpView.loadDataFail(EmptyEnum.NetEmpty)
                        }
                    }
                }
            }
        }
    }

    override fun loadDataFail(tag: HttpHelperTag, errorCode: Int, params: Map<String, Any>, errorMsg: String?) {
        super.loadDataFail(tag, errorCode, params, errorMsg)
        when (tag) {
            HttpHelperTag.HTTPHelperTag_Invite_Rank -> {
                // Only codes -1 and -2 reach the view: -1 maps to the network-empty state and -2
                // to the load-error state on the first page. Any other code gets no view call from
                // this method.
                if (errorCode == -1) {
                    val page = params.get("page") as? Int
                    if (page != null && page != 1) {
                        mvpView.loadMoreFail()
                    } else {
                        mvpView.loadDataFail(EmptyEnum.NetEmpty)
                    }
                } else if (errorCode == -2) {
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
