/*
 * Declares one Boolean query, getVailState, with no parent type or other members.
 */
package com.solmera.fiveline.ui.finderfunciton.fv

interface FindVailStateView {
    fun getVailState(): Boolean
}
