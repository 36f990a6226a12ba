/*
 * Models the contribution summary: an overall total, thirty-day total and text, and one
 * SingleContributionInfo for each of reading, like, share, comment and invite.
 */
package com.solmera.fiveline.model.contribution

import com.solmera.fiveline.model.BaseApiResponse

/**
 * Every property is nullable, so readers must handle null for any of them.
 */
data class ContributionInfoResponse(var total: String?,
                                    var thirty_total: String?,
                                    var thirty_txt: String?,
                                    var reading: SingleContributionInfo?,
                                    var like: SingleContributionInfo?,
                                    var share: SingleContributionInfo?,
                                    var comment: SingleContributionInfo?,
                                    var invite: SingleContributionInfo?): BaseApiResponse<ContributionInfoResponse>()
