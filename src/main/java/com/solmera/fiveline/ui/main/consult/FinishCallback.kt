/*
 * Decides how ConsultDetailActivity finishes. With true it defers to the guide's setOnResult and
 * calls finishStatic only if that result is true; with false it calls finishStatic at once.
 */
package com.solmera.fiveline.ui.main.consult

class FinishCallback(private val activity: ConsultDetailActivity): Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) {
        if (v) {
            activity.getConsultGuideOf().setOnResult {
                if (it) finishStatic(activity)
            }
        } else {
            finishStatic(activity)
        }
    }
}
