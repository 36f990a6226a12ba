/*
 * Wraps only a nullable currency count as a serializable API response.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse
import java.io.Serializable

data class WalletTotalInfo(
    val currency_count: CurrencyModel?
) : BaseApiResponse<WalletTotalInfo>(), Serializable
