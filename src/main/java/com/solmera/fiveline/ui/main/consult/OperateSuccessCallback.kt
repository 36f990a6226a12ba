/*
 * Callback that ignores false. On true it registers a guide onSuccess action that calls
 * showCurrentEmptyState on the activity.
 */
package com.solmera.fiveline.ui.main.consult

class OperateSuccessCallback(private val activity: ConsultDetailActivity) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) {
        if (!v)
            return
        activity.getConsultGuideOf().onSuccess {
            activity.showCurrentEmptyState()
        }
    }
}
