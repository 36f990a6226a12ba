/*
 * Counts read ticks for the activity. Each invoke adds one to the read time. At the threshold it
 * stops counting, bumps the valid-read counter, reports the read and requests the like guide;
 * otherwise it re-posts itself one second later.
 */
package com.solmera.fiveline.ui.main.consult

import com.solmera.fiveline.analytics.ContentReporter
import com.solmera.fiveline.config.GuideConsultPrefs
import com.solmera.fiveline.ui.main.consult.callbacks.ConsultView

/**
 * 有效阅读次数计数
 */
class ValidReadCounter(private val activity: ConsultDetailActivity) : Function0<Unit> {
    override fun invoke() {
        setReadTime(activity, getReadTime(activity) + 1)
        // Example: with a valid time of 5, ticks 1 through 4 re-post, and the fifth tick runs this
        // branch and posts nothing further.
        if (getReadTime(activity) >= getValidTime(activity)) {
            setGuideEnabled(activity, false)
            GuideConsultPrefs.setInt("Guide_Valid_Read", GuideConsultPrefs.getInt("Guide_Valid_Read", 0) + 1)
            // 上报有效阅读
            ContentReporter.reportValidRead(activity, getConsultId(activity), getFromPos(activity))
            // With a true result, the guide's loading step runs and then scrollToOperate is
            // called. animateOperate below runs regardless of the result.
            activity.getConsultGuideOf().requestPage(ConsultView.constants.guideLike()) {
                if (it) {
                    activity.getConsultGuideOf().setLoadingThen(true) {
                        activity.scrollToOperate()
                    }
                }
            }

            activity.animateOperate()
        } else {
            // CallbackRunnable wraps this counter so the next tick calls invoke again. If the
            // handler is null, the loop simply stops.
            activity.getCallbackHandler()?.postDelayed(CallbackRunnable(this), 1000)
        }
    }
}
