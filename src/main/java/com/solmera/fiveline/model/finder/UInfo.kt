/*
 * Serializable nullable uid, nickname and avatar, held by SelfModel and SingleRankModel.
 */
package com.solmera.fiveline.model.finder

import java.io.Serializable

data class UInfo (
    var uid: String?, var nickname: String?, var avatar: String?
) : Serializable {
}
