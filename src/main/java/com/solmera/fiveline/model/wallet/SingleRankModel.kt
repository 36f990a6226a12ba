/*
 * Serializable rank entry linking a uid and wb value to a nested UInfo.
 */
package com.solmera.fiveline.model.wallet

import java.io.Serializable

data class SingleRankModel(var uid:String?,var wb:String?,var uinfo:UInfo?):Serializable
