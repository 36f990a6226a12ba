/*
 * Runs two startup requests in a fixed order. An upgrade check goes first, sending the client type
 * and the app's version name. Only after its reply arrives, on success or on failure, does the
 * new-welfare request start. That second request is skipped entirely while the app_set_new_welfare
 * preference is false. The view is called only when the matching payload is present.
 */
package com.solmera.fiveline.ui.main.mp

import com.blankj.utilcode.util.AppUtils
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.NewWelfare
import com.solmera.fiveline.model.UpgradeData
import com.solmera.fiveline.shared.AppSharedPreferences
import com.solmera.fiveline.ui.main.mv.MainView
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag
import com.solmera.fiveline.znet.InterfaceConfig.HttpHelperTag.*
import com.solmera.fiveline.znet.request.RxRequest

class MainPresenter(view: MainView) : BasePresenter<MainView>(view) {

    fun checkUpgradeAppInfo() {
        val paramsMap = HashMap<String, Any>()
        paramsMap.put("clientType", "android")
        val clientVersion = AppUtils.getAppVersionName()
        paramsMap.put("clientversion", clientVersion)
        RxRequest().doRequestData(paramsMap, HTTPHelperTag_Upgrade_Info, UpgradeData::class.java, this)
    }

    private fun getNewWelfareInfo() {
        // An unset preference counts as true, so on first run the request is sent.
        if (AppSharedPreferences.getBoolean("app_set_new_welfare", true)) {
            val paramsMap = HashMap<String, Any>()
            RxRequest().doRequestData(paramsMap, HTTPHelperTag_New_Welfare_Info, NewWelfare::class.java, this)
        }
    }

    override fun onLoadDataSuccess(apiTag: HttpHelperTag, modelRes: BaseApiResponse<*>) {
        when (apiTag) {
            HTTPHelperTag_Upgrade_Info -> {
                // The whole response is cast to UpgradeData and its own data field is checked. The
                // welfare branch below casts modelRes.data instead.
                val upgdateData = modelRes as? UpgradeData
                if (null != upgdateData && null != upgdateData.data) {
                    mvpView.getUpgradeDataSuccess(upgdateData.data)
                }
                // Called whether or not upgrade data was present, so the welfare request always
                // follows a successful upgrade reply.
                getNewWelfareInfo()
            }
            HTTPHelperTag_New_Welfare_Info -> {
                val newWelfare: NewWelfare? = modelRes.data as? NewWelfare
                if (null != newWelfare) {
                    mvpView.showNewWelfareDialog(newWelfare)
                }
            }
        }
    }

    override fun loadDataFail(apiTag: HttpHelperTag, errorCode: Int, params: MutableMap<String, Any>?, errorMsg: String?) {
        // The base failure handling runs first. The upgrade tag then continues the chain the same
        // way the success path does.
        super.loadDataFail(apiTag, errorCode, params, errorMsg)
        when (apiTag) {
            HTTPHelperTag_Upgrade_Info -> {
                getNewWelfareInfo()
            }
        }

    }


}
