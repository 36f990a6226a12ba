/*
 * View contract that reports whether an operation succeeded or failed, using the OPERATE_* codes
 * below. It can also ask the view to open login with the pending RequestData.
 */
package com.solmera.fiveline.ui.main.mv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.znet.RequestData

interface ConsultOperateView : BaseView {
    /**
     * When a caller omits ret, it is 1.
     */
    fun operateSuccess(operate: Int, ret: Int = 1)
    fun operateFail(operate: Int)
    fun showLoginActivity(data: RequestData)

    companion object {
        const val OPERATE_PRAISE = 1
        const val OPERATE_BLAME = 2
        const val OPERATE_STAR = 3
        const val OPERATE_STAR_CANCEL = 4
        const val OPERATE_USER_CONCERN = 5
        const val OPERATE_USER_UNCONCERN = 6
        const val OPERATE_NO_POPUP_CONCERN = 7
    }
}
