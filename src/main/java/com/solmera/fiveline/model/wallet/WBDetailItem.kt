/*
 * Serializable detail row of multi-item type 3 that carries its own list of SingleProfitModel
 * breakdowns alongside timing fields.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseMultiItemEntity
import java.io.Serializable

data class WBDetailItem(var dt:String?,var itemId:String?,var itemtype:String?,var sumValue:String?,var lastUpdateTime:String?,var values:List<SingleProfitModel>?,var title:String?)
                :BaseMultiItemEntity(),Serializable{
    override fun getItemType(): Int = 3
}
