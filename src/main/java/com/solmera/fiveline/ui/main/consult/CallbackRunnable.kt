/*
 * Wraps a lambda as a Runnable so it can be posted to a Handler.
 */
package com.solmera.fiveline.ui.main.consult

class CallbackRunnable(private val action: () -> Unit): Runnable {
    override fun run() {
        action.invoke()
    }
}
