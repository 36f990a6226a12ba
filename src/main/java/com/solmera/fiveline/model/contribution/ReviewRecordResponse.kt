/*
 * Has the same shape as ContributionRecordResponse: a nullable OneDayRecord list wrapped in
 * BaseApiResponse.
 */
package com.solmera.fiveline.model.contribution

import com.solmera.fiveline.model.BaseApiResponse

data class ReviewRecordResponse(var list: List<OneDayRecord>?): BaseApiResponse<ReviewRecordResponse>()
