/*
 * Response carrying in_time, alipay_account and money as nullable strings, and implementing
 * Serializable besides BaseApiResponse.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

import java.io.Serializable

data class WithdrawResultResponse(
    var in_time: String?,
    var alipay_account: String?,
    var money: String?
) :
    BaseApiResponse<WithdrawResultResponse>(),Serializable
