/*
 * Drives the wallet screen. Each request method sends one call through RequestHelper under its own
 * HttpHelperTag, and the two callbacks route the outcome back to WalletView by that same tag. Four
 * calls are covered: wallet info, total info, claiming a profit with a data string, and checking
 * an order by id. Failures land in handleError and successful responses in onDataLoaded. A profit
 * claim's order_id is what showProfitResult receives, and requestCheckOrder sends an order id
 * under the order_id key.
 */
package com.solmera.fiveline.ui.main.wallet.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.wallet.GetRewardCheckOrderResonse
import com.solmera.fiveline.model.wallet.GetRewardResponse
import com.solmera.fiveline.model.wallet.WalletInfoResponse
import com.solmera.fiveline.model.wallet.WalletTotalInfo
import com.solmera.fiveline.ui.main.wallet.view.WalletView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.request.RequestHelper

class WalletPresenter : BasePresenter<WalletView> {

    constructor(view : WalletView) : super(view)

    override fun handleError(apiTag: HttpHelperTag, type: Int, exParams: MutableMap<String, Any>?, response: String?) {
        // Error callbacks are dropped while no view is attached, so none of the branches below
        // runs.
        if (!isViewAttached) return
        when (apiTag){
            HttpHelperTag.HTTPHelperTag_Wallet_Total_Info -> {
                // A failed total-info call does not show an error; it asks the view to refresh
                // instead.
                mView.refreshData()
            }
            HttpHelperTag.HTTPHelperTag_Wallet -> {
                mView.showOrderError(type, response)
            }
            HttpHelperTag.HTTPHelperTag_Wallet_Get_Profit -> {
                mView.showProfitError(type, response)
            }
            HttpHelperTag.HTTPHelperTag_Wallet_Check_Order -> {
                // A failed order check still goes to showOrderResult, with the raw response text
                // as its argument.
                mView.showOrderResult(response)
            }
            else -> mView.loadDataFail(response)
        }

    }

    override fun onDataLoaded(tag: HttpHelperTag?, response: BaseApiResponse<*>?) {
        // Responses that isSuccess rejects are ignored here, so no branch below ever sees them.
        if (!isSuccess(response)) return

        tag?.run {
            when{
                tag == HttpHelperTag.HTTPHelperTag_Wallet -> {
                    // The as? cast yields null when data is not a WalletInfoResponse, and
                    // showWalletInfo then receives null; the total-info branch below behaves the
                    // same way.
                    val info = response?.data as? WalletInfoResponse
                    this@WalletPresenter.mView.showWalletInfo(info)
                }
                tag == HttpHelperTag.HTTPHelperTag_Wallet_Get_Profit ->{
                    val info = response?.data as? GetRewardResponse
                    val id = info?.order_id
                    // A successful response without a non-empty order_id is turned into error code
                    // 404 with an empty message, e.g. an order_id of "" leads to
                    // showProfitError(404, "").
                    if (info != null && !id.isNullOrEmpty()){
                        this@WalletPresenter.mView.showProfitResult(id)
                    }else{
                        this@WalletPresenter.mView.showProfitError(404, "")
                    }
                }
                tag == HttpHelperTag.HTTPHelperTag_Wallet_Check_Order -> {
                    response?.run {
                        val info = response.data as? GetRewardCheckOrderResonse
                        info?.run {
                            val status = this.status
                            // Only a non-empty status is shown as a toast; a null or empty status,
                            // or data that is not a GetRewardCheckOrderResonse, leaves the view
                            // untouched.
                            if (!status.isNullOrEmpty())
                                this@WalletPresenter.mView.showToast(status)
                        }
                    }
                }
                tag == HttpHelperTag.HTTPHelperTag_Wallet_Total_Info -> {
                    val info = response?.data as? WalletTotalInfo
                    this@WalletPresenter.mView.showTotalInfo(info)
                }
                else -> {}
            }
        }
    }

    fun requestProfit(reapData : String){
        val params = HashMap<String, Any>()
        // The string is sent unchanged under the single key data.
        params["data"] = reapData
        RequestHelper().execute(params, HttpHelperTag.HTTPHelperTag_Wallet_Get_Profit, GetRewardResponse::class.java, this)
    }

    fun requestCheckOrder(orderId : String){
        val params = HashMap<String, Any>()
        params["order_id"] = orderId
        RequestHelper().execute(params, HttpHelperTag.HTTPHelperTag_Wallet_Check_Order, GetRewardCheckOrderResonse::class.java, this)
    }

    fun requestWalletInfo(){
        RequestHelper().execute(null, HttpHelperTag.HTTPHelperTag_Wallet, WalletInfoResponse::class.java, this)
    }

    fun requestTotalInfo(){
        RequestHelper().execute(null, HttpHelperTag.HTTPHelperTag_Wallet_Total_Info, WalletTotalInfo::class.java, this)
    }
}
