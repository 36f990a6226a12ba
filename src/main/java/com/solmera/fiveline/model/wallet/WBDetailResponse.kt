/*
 * Response with details, a startKey and a balance, passing itself as BaseApiResponse's type
 * argument.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse
import java.io.Serializable

data class WBDetailResponse(var details:List<ItemDetail>?,var startKey:String?,var  balance:String?):BaseApiResponse<WBDetailResponse>(),Serializable
