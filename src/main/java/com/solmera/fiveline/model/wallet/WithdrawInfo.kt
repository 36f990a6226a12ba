/*
 * Holds one withdrawal status record whose fields are all nullable, mutable Strings.
 */
package com.solmera.fiveline.model.wallet

/**
 * Amounts, dates and the is_ and if_ values are all text here, so any caller that compares or
 * calculates with them must parse them and handle null first.
 */
data class WithdrawInfo(
    var user_balance: String?,
    var rate: String?,
    var tomorrow_up: String?,
    var can_withdraw: String?,
    var can_withdraw_display: String?,
    var hongbao_display: String?,
    var rule_notice: String?,
    var withdraw_notice: String?,
    var withdraw_limit: String?,
    var is_first: String?,
    var face_auth_money: String?,
    var face_auth_date: String?,
    var alipay_account: String?,
    var history_withdraw_money: String?,
    var history_withdraw_auth: String?,
    var history_limit: String?,
    var unbind_message: String?,
    var if_can_unbind: String?,
    var if_can_withdraw: String?,
    var if_can_withdraw_hongbao: String?
)
