/*
 * Serializable API response holding only the nullable order_id string.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

import java.io.Serializable

data class GetRewardResponse(var order_id:String?):BaseApiResponse<GetRewardResponse>(),Serializable
