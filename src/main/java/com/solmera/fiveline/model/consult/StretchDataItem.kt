/*
 * Holds one stretch item as plain strings; Serializable so instances can go through Java
 * serialization.
 */
package com.solmera.fiveline.model.consult

import java.io.Serializable

data class StretchDataItem(var id: String, var title: String, var image: String, var from: String, var info_type: String, var commentCount:String): Serializable
