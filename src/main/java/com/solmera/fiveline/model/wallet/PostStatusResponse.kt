/*
 * API response with a nullable ret and a non-null state; unlike the other responses here, it is
 * not Serializable.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

data class PostStatusResponse(var ret:String?, var state:String): BaseApiResponse<PostStatusResponse>() {

}
