/*
 * Wraps a Kotlin lambda as a Runnable that invokes it when run.
 */
package com.solmera.fiveline.ui.main.consult.fragment

internal class CallbackRunnable(private val callback: () -> Unit) : Runnable {
    override fun run() {
        callback()
    }
}
