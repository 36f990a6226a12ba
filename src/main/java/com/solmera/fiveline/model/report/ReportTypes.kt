/*
 * Response model that wraps one untyped payload field named any.
 */
package com.solmera.fiveline.model.report

import com.solmera.fiveline.model.BaseApiResponse

data class ReportTypes(var any: Any) : BaseApiResponse<ReportTypes>()
