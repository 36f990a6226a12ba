/*
 * Item record with two distinct type fields, itemType and item_type, plus a nullable
 * SingleProfitModel list.
 */
package com.solmera.fiveline.model.wallet

import java.io.Serializable

data class ItemDetail(var dt:String?,var itemId:String?,var itemType:String?,var item_type: String?,var sumValue:String?,var lastUpdateTime:String?,var values:List<SingleProfitModel>?,var title:String?): Serializable
