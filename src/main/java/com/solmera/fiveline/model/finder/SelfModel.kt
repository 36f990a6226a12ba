/*
 * Serializable record of a user's uid, percentage, seven-day and total discover values, profile
 * and is_tail_10 flag.
 */
package com.solmera.fiveline.model.finder

import java.io.Serializable

data class SelfModel (
    var uid : String?,
    var percentage : String?,
    var discover7DaysValue : String?,
    var discoverTotalValue : String?,
    var uinfo : UInfo?,
    var is_tail_10 : String?
) : Serializable
