/*
 * Holds uid, percentage, day_count and total strings with a nested UInfo, all nullable.
 */
package com.solmera.fiveline.model.wallet

import java.io.Serializable

data class SelfModel(var uid:String?,var percentage:String?,var day_count:String?,var total:String?,var uinfo:UInfo?):Serializable
