/*
 * Adapts a Kotlin lambda to Runnable; run simply invokes it.
 */
package com.solmera.fiveline.ui.main.consult

/**
 * 资讯详情界面处理Runnable
 */
internal class ConsultDetailActivityRunnable(private val function: () -> Unit) : Runnable {

    override fun run() {
        function.invoke()
    }
}
