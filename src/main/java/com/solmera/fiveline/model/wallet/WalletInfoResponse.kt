/*
 * Holds a wallet snapshot in which amounts and flags arrive as nullable strings, while nested
 * models carry currency counts, unclaimed rewards, per-action strategies and invite settings;
 * implementing Serializable lets the whole object be passed as one value.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseApiResponse
import java.io.Serializable

/**
 * Numeric values are typed as String, so any arithmetic on them needs parsing first.
 */
data class WalletInfoResponse(
    var balance: String?,
    var balance_show: String?,
    var contribution: String?,
    var review_power: String?,
    var rate: String?,
    var rmb: String?,
    var currency_count: CurrencyModel?,
    var not_gain_wb: ReapWBModel?,
    var withdraw: String?,//提现的钱
    var reading: SingleStrategyModel?,
    var like: SingleStrategyModel?,
    var comment: SingleStrategyModel?,
    var share: SingleStrategyModel?,
    var invite_doubling: SingleInviteModel?,//邀请翻倍设置
    var register_reward: String?,//签到奖励的金币
    var balance_reward: String?,//余额提现翻倍，如x3
    var hongbao_reward: String?,//高级版现金奖励，如0,1500
    var hongbao_show: String?,//是否显示红包 1:显示，0:不显示
    var inner_time_txt: String? //注册时间文案
) : BaseApiResponse<WalletInfoResponse?>(), Serializable
