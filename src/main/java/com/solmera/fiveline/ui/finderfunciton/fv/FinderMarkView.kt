/*
 * Callbacks for the marked list and for mark cancellation, plus the type codes sent with mark
 * operations.
 */
package com.solmera.fiveline.ui.finderfunciton.fv

import com.solmera.fiveline.model.finder.FinderRecordResponse

interface FinderMarkView : BaseFinderView {

    fun cancelMarkSuccess()

    fun cancelMarkFailed()

    fun finderMarkInfoSuccess(info: FinderRecordResponse)

    /**
     * TYPE_DELETE (2) is the type that FinderMarkPresenter.cancelMark sends and its reply branch
     * requires.
     */
    companion object {
        /**
         * 加入标记
         */
        const val TYPE_ADD = 1
        /**
         * 删除标记
         */
        const val TYPE_DELETE = 2
    }
}
