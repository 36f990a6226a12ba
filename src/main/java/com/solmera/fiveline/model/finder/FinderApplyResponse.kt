/*
 * Response wrapper with only a nullable status string, typed to itself through BaseApiResponse and
 * Serializable.
 */
package com.solmera.fiveline.model.finder

import com.solmera.fiveline.model.BaseApiResponse
import java.io.Serializable

data class FinderApplyResponse(var status: String?):
        BaseApiResponse<FinderApplyResponse>(), Serializable
