/*
 * Extension that returns the receiver string prefixed with "click ".
 */
package com.solmera.fiveline.ui.demo

fun String.formatString():String {
    return "click $this"
}
