/*
 * Wraps a no-argument lambda as a Runnable so run invokes it.
 */
package com.solmera.fiveline.ui.main.consult.fragment

/**
 * 资讯发现界面处理Runnable
 */
internal class ConsultFinderFragmentRunnable(private val function: () -> Unit) : Runnable {

    override fun run() {
        function.invoke()
    }
}
