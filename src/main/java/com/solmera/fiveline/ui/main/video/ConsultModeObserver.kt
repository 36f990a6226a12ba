/*
 * Delegated String property that switches the consult area of the video details screen between two
 * layouts on every assignment. The value "1" shows the value row and the red like icon. Any other
 * value shows the operate row and binds the praise button to a like action.
 */
package com.solmera.fiveline.ui.main.video

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.fentarex.library.util.ClickThrottle
import com.solmera.fiveline.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ConsultModeObserver(value: String,
                                   private val activity: VideoDetailsActivity) : ObservableProperty<String>(value) {

    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        // The match is on the exact string, so anything other than "1", including null-like or
        // padded text, takes the else branch.
        when (newValue) {
            "1" -> {
                activity.findViewById<FrameLayout?>(R.id.mLayoutConsultOperate)?.visibility = View.INVISIBLE
                activity.findViewById<LinearLayout?>(R.id.mLayoutConsultValue)?.visibility = View.VISIBLE
                activity.findViewById<ImageView?>(R.id.mImageConsultLike)?.visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.mImageConsultLike).setImageResource(R.drawable.ic_like_red)
            }
            else -> {
                // resumeValidRead runs before the views change, and only when attachSlideBack()
                // returns true.
                if (activity.attachSlideBack()) VideoDetailsActivity.resumeValidRead(activity)
                activity.findViewById<FrameLayout?>(R.id.mLayoutConsultOperate)?.visibility = View.VISIBLE
                activity.findViewById<LinearLayout?>(R.id.mLayoutConsultValue)?.visibility = View.INVISIBLE
                // Each non-"1" assignment installs a fresh listener, replacing any earlier one on
                // this layout.
                activity.findViewById<LinearLayout>(R.id.mLayoutOperatePraise).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // A repeat tap within 2000 ms, as tracked by ClickThrottle under this view
                        // id, returns early, so rapid taps send one like.
                        if (ClickThrottle.isRapidTapWithin(2000L, R.id.mLayoutOperatePraise)) return
                        VideoDetailsActivity.likeAction(activity, VideoDetailsActivity.getVideoId(activity), 1)
                    }
                })
            }
        }
    }
}
