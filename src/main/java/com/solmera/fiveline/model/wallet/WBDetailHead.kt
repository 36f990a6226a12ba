/*
 * Header row holding a single value, reported as multi-item type 1.
 */
package com.solmera.fiveline.model.wallet

import com.solmera.fiveline.model.BaseMultiItemEntity

data class WBDetailHead(var value:String?):BaseMultiItemEntity(){
    override fun getItemType(): Int = 1
}
