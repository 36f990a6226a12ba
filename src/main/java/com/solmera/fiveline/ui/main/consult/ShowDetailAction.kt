/*
 * Runs once detail data is ready. It reveals the scroll view and the bottom operation bar, then
 * asks the guide for the read page and branches on its result. Finally, it may schedule a delayed
 * comment guide based on four saved counters.
 */
package com.solmera.fiveline.ui.main.consult

import android.view.View
import com.solmera.fiveline.R
import com.solmera.fiveline.config.GuideConsultPrefs
import com.solmera.fiveline.model.consult.ConsultDetail
import com.solmera.fiveline.ui.main.consult.callbacks.ConsultView
import com.solmera.fiveline.util.GuideManager
import com.solmera.fiveline.widgets.scrollview.ObservableScrollView

class ShowDetailAction(private val activity: ConsultDetailActivity, private val data: ConsultDetail) : Function0<Unit> {
    override fun invoke() {
        activity.findViewById<ObservableScrollView>(R.id.mScrollView).apply {
            visibility = View.VISIBLE
        }
        activity.findViewById<View>(R.id.mLayoutBottomOperate).apply {
            visibility = View.VISIBLE
        }
        // With true, the guide is disabled and scheduleHide waits for runWhenReady. With false,
        // scheduleHide runs at once, followed by an optional scroll to comments and then the
        // follow state.
        activity.getConsultGuideOf().requestPage(ConsultView.constants.guideRead()) {
            if (it) {
                setGuideEnabled(activity, false)
                activity.getConsultGuideOf().runWhenReady {
                    activity.scheduleHide()
                }
            } else {
                activity.scheduleHide()
                // When a comment scroll is requested and there are no comments,
                // showCurrentEmptyState runs and the return skips setFollowStateStatic.
                if (isScrollToComment(activity)) {
                    scrollToCommentStatic(activity)
                    if (data.commentCount == 0) {
                        activity.showCurrentEmptyState()
                        return@requestPage
                    }
                }
                // The follow flag is true only when getPopupFlag returns exactly "1".
                setFollowStateStatic(activity, getPopupFlag(activity) == "1")
            }
        }

        val guideComment = GuideConsultPrefs.getInt("Guide_Comment_count", 0)
        val guideLike = GuideConsultPrefs.getInt("Guide_Like_Count", 0)
        val showGuideLike = GuideConsultPrefs.getInt("Guide_Like_Count_Show", 0)
        val showGuideComment = GuideConsultPrefs.getInt("Guide_Comment_Count_Show", 0)

        // Example: guideComment 0, guideLike 0, showGuideLike 2 and showGuideComment 1 pass this
        // check. The same values with showGuideComment 2 fail it, as does any nonzero
        // guideComment.
        if (GuideManager.canShowGuide() && guideComment == 0 && (guideLike > 0 || showGuideLike == 2) && showGuideComment != 2) {
            // 延迟显示写评论引导
            activity.getCallbackHandler()?.postDelayed({
                // The value written is 1, which does not block the condition above; only 2 does.
                GuideConsultPrefs.setInt("Guide_Comment_Count_Show", 1)
                activity.getConsultGuideOf().onSuccess {
                    activity.showCurrentEmptyState()
                }
            }, 5000)
        }
    }
}
