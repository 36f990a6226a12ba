/*
 * Holds two nullable strings whose equality and hash depend only on the first value, so sets and
 * map keys treat pairs sharing a first value as duplicates.
 */
package com.solmera.fiveline.global

class StringPair(private var first: String? ="", var second: String?="") {
    // Pairs are equal when their first values match
    override fun equals(other: Any?): Boolean {
        if (other != null && other is StringPair) {
            return first == other.first
        } else {
            return super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return first?.hashCode() ?: 0
    }
}
