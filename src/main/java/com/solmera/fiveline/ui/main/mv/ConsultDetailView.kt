/*
 * Loading-capable view contract that receives a successfully fetched ConsultDetail.
 */
package com.solmera.fiveline.ui.main.mv

import com.solmera.fiveline.base.mvp.BaseLoadView
import com.solmera.fiveline.model.consult.ConsultDetail

interface ConsultDetailView : BaseLoadView {
    fun loadConsultDetailSuccess(data: ConsultDetail)
}
