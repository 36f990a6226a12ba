/*
 * Converts a TextGuideBean to JSON on a background thread and stores it under Guide_New_Text in
 * GuideConsultPrefs; any throwable is caught and dropped, so nothing is reported back.
 */
package com.solmera.fiveline.ui.main.presenter

import com.fentarex.library.thread.BackgroundTask
import com.solmera.fiveline.znet.rx.Convert
import com.solmera.fiveline.config.GuideConsultPrefs
import com.solmera.fiveline.model.guide.TextGuideBean

class TextGuideCacheTask(private val bean: TextGuideBean) : BackgroundTask() {
    override fun doInBackground() {
        try {
            val json = Convert.toJson(bean)
            GuideConsultPrefs.setString("Guide_New_Text", json)
        } catch (t: Throwable) {

        }
    }
}
