/*
 * Row holding one date's income and expenses, reported as multi-item type 2.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseMultiItemEntity

data class WBDetailDay(var date:String?,var income:String?,var expenses:String?):BaseMultiItemEntity(){
    override fun getItemType(): Int = 2
}
