/*
 * Serializable user summary nested inside SingleRankModel, with every field a nullable string.
 */
package com.solmera.fiveline.model.wallet

import java.io.Serializable

data class UInfo(var uid:String?,var nickname:String?,var avatar:String?,var role:String?):Serializable
