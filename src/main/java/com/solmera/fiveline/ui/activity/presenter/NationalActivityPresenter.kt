/*
 * Requests the national-activity data and turns the reply into a call to
 * view.showNationalActivity. requestNationalActivity puts isDialogUsed into the request params,
 * and handleResponse reads it back when the HTTPHelperTag_ACTIVITY_NATIONAL reply arrives, saving
 * data.url first. When the flag is true, a dialog is shown only under the invite conditions below,
 * and the method returns either way. Otherwise the non-dialog display always runs.
 */
package com.solmera.fiveline.ui.activity.presenter

import com.solmera.fiveline.base.mvp.BasePresenter
import com.solmera.fiveline.config.AppSettings
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.model.BaseApiResponse
import com.solmera.fiveline.model.activities.NationalActivityBean
import com.solmera.fiveline.ui.national.NationalActivityCallback
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.request.RequestHelper

class NationalActivityPresenter(view: NationalActivityCallback) : BasePresenter<NationalActivityCallback>(view) {

    override fun onDataLoaded(type: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?) {

    }

    override fun handleResponse(type: InterfaceConfig.HttpHelperTag?, response: BaseApiResponse<*>?, params: Map<String, Any>) {
        when (type) {
            InterfaceConfig.HttpHelperTag.HTTPHelperTag_ACTIVITY_NATIONAL -> {
                val data = response?.data as? NationalActivityBean
                data?.let {
                    H5UrlPrefs.setString("activity_nationcal", data.url)


                    if (params["isDialogUsed"] is Boolean) {
                        if (params["isDialogUsed"] as Boolean) {

                            // The start state needs zero invites and more than three days
                            // (3*24*3600*1000 = 259,200,000 ms) since the stored show time. With
                            // the default of 0 this passes at once. The time is not written in
                            // this method.
                            if (data.stat.invited == 0 && System.currentTimeMillis() - AppSettings.getLong("activity_national_show_time", 0L) > 3 * 24 * 3600 * 1000) {

                                view.showNationalActivity(NationalActivityCallback.state.getStartCode(), data.url, "", true, data.textBean)
                                return


                            }
                            // The dialog opens only when the invite count differs from the saved
                            // one, so the same count never shows it twice. The count is saved only
                            // in this branch.
                            if (data.stat.invited > 0 && AppSettings.getInt("activity_national_total_num", 0) != data.stat.invited) {
                                // Integer division, for example invited 7 and ratio_new 3: 7/3 = 2
                                // full groups. If 2 exceeds packet_count_new, the complete state
                                // is shown. Otherwise the remainder 7 - 2*3 = 1 is passed with the
                                // latest inviter's nickname.
                                if (data.stat.invited / data.ratio_new - data.stat.packet_count_new > 0) {
                                    view.showNationalActivity(NationalActivityCallback.state.typeComplete(), data.url, "", true, data.textBean)
                                } else {
                                    view.showNationalActivity(data.stat.invited - data.stat.invited / data.ratio_new * data.ratio_new, data.url, data.latest.nickname, true, data.textBean)

                                }

                                //只有当弹框展示的时候才修改sp
                                AppSettings.setInt("activity_national_total_num", data.stat.invited)
                            }
                            return
                        }
                    }

                    // Same complete-or-remainder choice as in the dialog branch, with the dialog
                    // flag false.
                    if (data.stat.invited / data.ratio_new - data.stat.packet_count_new > 0) {
                        view.showNationalActivity(NationalActivityCallback.state.typeComplete(), data.url, "", false, data.textBean)
                    } else {
                        view.showNationalActivity(data.stat.invited - data.stat.invited / data.ratio_new * data.ratio_new, data.url, data.latest.nickname, false, data.textBean)

                    }

                }

            }
            else -> {
            }
        }
    }

    /**
     * isDialogUsed 表示是否需要在特定条件弹框
     */
    fun requestNationalActivity(isDialogUsed: Boolean) {
        val map = HashMap<String, Any>()
        // The flag travels in the params map so handleResponse gets it back with the reply.
        map["isDialogUsed"] = isDialogUsed
        RequestHelper().execute(map, InterfaceConfig.HttpHelperTag.HTTPHelperTag_ACTIVITY_NATIONAL, NationalActivityBean::class.java, this)
    }
}
