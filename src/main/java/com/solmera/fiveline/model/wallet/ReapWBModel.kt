/*
 * Wraps a nullable list of SingleProfitModel entries under details for serialization.
 */
package com.solmera.fiveline.model.wallet

import java.io.Serializable

data class ReapWBModel(var details:List<SingleProfitModel>?):Serializable
