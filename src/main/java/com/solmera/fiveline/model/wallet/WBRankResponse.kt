/*
 * Carries a ranking list and the current user's own entry, both nullable.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

data class WBRankResponse(
    var list: MutableList<SingleRankModel>?,
    var current_user: SelfModel?
) : BaseApiResponse<WBRankResponse>()
