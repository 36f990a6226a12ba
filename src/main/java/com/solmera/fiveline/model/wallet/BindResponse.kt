/*
 * Serializable API response carrying only the bound alipay_account value, which may be null.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

import java.io.Serializable

data class BindResponse(var alipay_account:String?): BaseApiResponse<BindResponse>(),Serializable
