/*
 * Response model carrying ret and a non-null state, based on BaseApiResponse.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

data class PostStatusRespone(var ret: String?,var state: String) : BaseApiResponse<PostStatusRespone>()
