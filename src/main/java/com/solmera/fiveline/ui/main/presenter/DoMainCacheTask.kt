package com.solmera.fiveline.ui.main.presenter

import com.fentarex.library.thread.BaseRunnable
import com.fentarex.library.util.JsonUtils
import com.solmera.fiveline.config.GuideConsultPrefs

class DoMainCacheTask(private val data: Any) : BaseRunnable() {
    override fun doRun() {
        // Errors are swallowed, so the previous Do_main value is kept.
        try {
            val json = JsonUtils.toJson(data)
            GuideConsultPrefs.setString("Do_main", json)
        } catch (t: Throwable) {

        }
    }
}
