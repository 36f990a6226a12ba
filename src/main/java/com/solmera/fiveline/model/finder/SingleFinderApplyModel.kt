/*
 * Serializable pair of nullable, mutable message and status strings.
 */
package com.solmera.fiveline.model.finder

import java.io.Serializable

data class SingleFinderApplyModel(
    var msg: String?,
    var status: String?
) : Serializable
