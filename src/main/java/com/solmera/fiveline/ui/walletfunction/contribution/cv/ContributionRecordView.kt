/*
 * Receives one page of contribution records as OneDayRecord entries; the list itself may be null.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.cv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.contribution.OneDayRecord

interface ContributionRecordView : BaseView {
    fun getRecordListSuccess(dataList: List<OneDayRecord>?)
}
