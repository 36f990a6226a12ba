/*
 * One contribution record of nullable strings; its list item type is always 3, whatever item_type
 * holds.
 */
package com.solmera.fiveline.model.contribution

import com.solmera.fiveline.model.BaseMultiItemEntity

data class SingleRecord(var create_dt:String?,var content:String?,var event:String?,var score:String?, var item_type:String?):BaseMultiItemEntity() {
    override fun getItemType(): Int = 3
}
