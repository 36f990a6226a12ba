/*
 * Serializable API response carrying a single nullable token string.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

import java.io.Serializable

data class FaceTokenResponse(var token:String?):BaseApiResponse<FaceTokenResponse>(),Serializable
