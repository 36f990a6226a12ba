/*
 * Serializable pair of current and max values, both held as nullable strings.
 */
package com.solmera.fiveline.model.wallet

import java.io.Serializable

data class SingleStrategyModel(var current:String?,var max:String?):Serializable
