/*
 * Serializable record of a title, description text and url, each nullable.
 */
package com.solmera.fiveline.model.wallet

import java.io.Serializable

data class SingleInviteModel(var title:String?,var desc:String?,var url:String?):Serializable
