/*
 * Carries a nullable list of SingleRecord entries through BaseApiResponse.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

data class WithdrawRecordResponse(var withdraw_history: List<SingleRecord>?) :
    BaseApiResponse<WithdrawRecordResponse>()
