/*
 * Pairs the current user's model with a nullable, mutable list of ranked entries.
 */
package com.solmera.fiveline.model.finder

import com.solmera.fiveline.model.BaseApiResponse

data class FinderRankResponse(var current_user: SelfModel?,
                              var list: MutableList<SingleRankModel>?):BaseApiResponse<FinderRankResponse>()
