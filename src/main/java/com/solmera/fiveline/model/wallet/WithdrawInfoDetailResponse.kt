/*
 * Wraps one nullable WithdrawInfo as the typed payload of BaseApiResponse.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

data class WithdrawInfoDetailResponse(var withdraw_info: WithdrawInfo?) :
    BaseApiResponse<WithdrawInfoDetailResponse>()
