/*
 * Serializable API response holding only a nullable status string.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

import java.io.Serializable

data class GetRewardCheckOrderResonse(var status:String?):BaseApiResponse<GetRewardCheckOrderResonse>(),Serializable
