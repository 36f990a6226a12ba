/*
 * Pairs a uid with a concern value; equals and hashCode use uid alone, ignoring concern.
 */
package com.solmera.fiveline.global

/**
 * 关注状态，按uid判断相等
 */
class ConcernState(var uid: String? = "", var concern: String? = "") {

    override fun equals(other: Any?): Boolean {
        return ((other is ConcernState)&& uid==other.uid) || super.equals(other)
    }

    override fun hashCode(): Int {
        return uid?.hashCode() ?: 0
    }
}
