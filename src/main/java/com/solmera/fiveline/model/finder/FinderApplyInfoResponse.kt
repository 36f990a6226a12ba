/*
 * Carries application details as nullable fields: last quit time, next apply time, a discoverer
 * flag and a mutable list of condition models; it is Serializable.
 */
package com.solmera.fiveline.model.finder

import com.solmera.fiveline.model.BaseApiResponse
import java.io.Serializable

data class FinderApplyInfoResponse(var last_quit_time: String?, var next_apply: String?,
                                   var is_discoverer: String?, var condition: MutableList<SingleFinderApplyModel>?):
        BaseApiResponse<FinderApplyInfoResponse>(), Serializable
