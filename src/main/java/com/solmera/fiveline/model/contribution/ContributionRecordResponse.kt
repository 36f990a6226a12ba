/*
 * Wraps a nullable list of per-day contribution records in BaseApiResponse.
 */
package com.solmera.fiveline.model.contribution

import com.solmera.fiveline.model.BaseApiResponse

data class ContributionRecordResponse(var list: List<OneDayRecord>?): BaseApiResponse<ContributionRecordResponse>()
