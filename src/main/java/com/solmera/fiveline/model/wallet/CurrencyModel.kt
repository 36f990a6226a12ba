/*
 * Pairs today's count and the total count as nullable strings for serialization.
 */
package com.solmera.fiveline.model.wallet

import java.io.Serializable

data class CurrencyModel(var todayCount:String?,var totalCount:String?):Serializable
