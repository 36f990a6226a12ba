/*
 * Serializable rank entry where audits and vote_count are non-null but uid, wb and uinfo may be
 * null.
 */
package com.solmera.fiveline.model.finder

import java.io.Serializable

data class SingleRankModel (
    var uid : String?,
    var wb : String?,
    var audits : String,
    var vote_count : String,
    var uinfo : UInfo?
) : Serializable
