/*
 * Serializable record pairing an action type with raw and display-form sum strings.
 */
package com.solmera.fiveline.model.wallet

import java.io.Serializable

data class SingleProfitModel(var actionType:String?,var sumValue:String?,var sumValue_show:String?):Serializable
