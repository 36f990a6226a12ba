/*
 * A plain record of one strategy entry's icon, texts and integer codes, with no nullable fields.
 */
package com.solmera.fiveline.model.wallet

data class WalletStrategyModel(
    var iconRes: Int,
    var name: String,
    var description: String,
    var function: String,
    var type: Int,
    var clickEvent: Int
)
