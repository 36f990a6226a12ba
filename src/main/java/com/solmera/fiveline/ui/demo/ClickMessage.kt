/*
 * Extension that prefixes any string with "click " for display.
 */
package com.solmera.fiveline.ui.demo

fun String.buildClickMessage(): String {
    val prefix = "click "
    return prefix + this
}
