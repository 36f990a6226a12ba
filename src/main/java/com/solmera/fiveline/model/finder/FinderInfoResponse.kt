/*
 * Groups vote counts and limit, ranking, discoverer status, reapply timing and a message, all as
 * nullable strings, so callers must parse any numeric value themselves; it extends BaseApiResponse
 * typed to itself and is Serializable.
 */
package com.solmera.fiveline.model.finder

import com.solmera.fiveline.model.BaseApiResponse
import java.io.Serializable

data class FinderInfoResponse(var vote_today: String?, var vote_nums: String?, var vote_max: String?,
                              var adit_power: String?, var flag_nums: String?, var today_ranking: String?,
                              var discoverer_status: String?, var next_apply_date: String?, var next_apply_time_remaining: String?,
                              var reapply: String?, var is_tail_10: String?, var message:String?):
        BaseApiResponse<FinderInfoResponse>(), Serializable
