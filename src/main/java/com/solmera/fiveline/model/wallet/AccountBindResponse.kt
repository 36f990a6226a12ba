/*
 * Carries a bound account, real name and ID card number as a serializable API response.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse

import java.io.Serializable

data class AccountBindResponse(var account:String?,var real_name:String?,var id_card_num:String?) :
        BaseApiResponse<AccountBindResponse>(),Serializable
