/*
 * Withdrawal record whose amounts, creation time and state all arrive as nullable strings.
 */
package com.solmera.fiveline.model.wallet

data class SingleRecord(
        var withdraw_type:String?
        ,var money:String?
        ,var wb:String?
        ,var after_tax_money:String?
        ,var create_dt:String?
        ,var state:String?)
