/*
 * Holds a nullable date and day count as an entry in a multi-item list.
 */
package com.solmera.fiveline.model.contribution

import com.solmera.fiveline.model.BaseMultiItemEntity

data class OneDay(var date: String?,
                  var date_count: String?): BaseMultiItemEntity() {
    /**
     * The constant 2 gives every OneDay the same item type.
     */
    override fun getItemType(): Int {
        return 2
    }
}
