/*
 * Converts any response object to JSON on a background thread and stores it under Do_main in
 * GuideConsultPrefs, catching and dropping any throwable.
 */
package com.solmera.fiveline.ui.main.presenter

import com.fentarex.library.thread.BackgroundTask
import com.solmera.fiveline.znet.rx.Convert
import com.solmera.fiveline.config.GuideConsultPrefs

class DoMainCacheTask(private val data: Any) : BackgroundTask() {
    override fun doInBackground() {
        try {
            val json = Convert.toJson(data)
            GuideConsultPrefs.setString("Do_main", json)
        } catch (t: Throwable) {

        }
    }
}
