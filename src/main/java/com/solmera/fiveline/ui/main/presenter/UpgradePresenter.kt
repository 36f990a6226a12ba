/*
 * Asks the server whether an upgrade exists by sending the client type and the installed version
 * name, then hands any upgrade data to the UpgradeView. The success and error paths for the
 * upgrade tag both call dismissLoading, so the loading state ends either way. Other tags are
 * ignored.
 */
package com.solmera.fiveline.ui.main.presenter

import com.blankj.utilcode.util.AppUtils
import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.UpgradeData
import com.solmera.fiveline.ui.main.view.UpgradeView
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

class UpgradePresenter(view: UpgradeView) : BasePresenter<UpgradeView>(view) {

    override fun handleError(apiTag: InterfaceConfig.HttpHelperTag, code: Int, params: Map<String, Any>?, msg: String?) {
        // The base handling runs first; loading is cleared only for the upgrade request.
        super.handleError(apiTag, code, params, msg)
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Upgrade_Info ->
                view.dismissLoading()
            else -> {
            }
        }
    }


    override fun onDataLoaded(apiTag: InterfaceConfig.HttpHelperTag, modelRes: BaseApiResponse<*>) {
        when (apiTag) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_Upgrade_Info -> {
                (modelRes as? UpgradeData)?.data?.let {
                    view.showUpgrade(it)
                }
                view.dismissLoading()
            }
            else -> {
            }
        }
    }


    fun requestUpgradeInfo() {
        val params: HashMap<String, Any> = hashMapOf()
        params["clientType"] = "android"
        // The version name is read from the installed package at call time. For example, a build
        // named 2.3.0 sends clientversion=2.3.0.
        params["clientversion"] = AppUtils.getAppVersionName()
        RequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Upgrade_Info,
                UpgradeData::class.java, this@UpgradePresenter)
    }
}
