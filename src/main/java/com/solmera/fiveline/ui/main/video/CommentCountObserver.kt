/*
 * Delegated Int property that keeps the comment labels of the video details screen in step with
 * the comment count. After each assignment, afterChange rewrites both the count text and the
 * action hint.
 */
package com.solmera.fiveline.ui.main.video

import android.widget.TextView
import com.fentarex.library.util.TextFormatUtils
import com.solmera.fiveline.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class CommentCountObserver(value: Int,
                                    private val activity: VideoDetailsActivity) : ObservableProperty<Int>(value) {

    override fun afterChange(property: KProperty<*>,
                             oldValue: Int,
                             newValue: Int) {
        // Zero shows the plain comment label and the empty hint instead of a number. Any other
        // value is shown through TextFormatUtils.formatWan.
        if (newValue == 0) {
            // The nullable lookup with ?. skips the update when a view is absent from the layout.
            activity.findViewById<TextView?>(R.id.mTextCommentCount)?.text = activity.getString(R.string.comment)
            activity.findViewById<TextView?>(R.id.mTextCommentAction)?.text = activity.getString(R.string.comment_empty_hint)
        } else {
            activity.findViewById<TextView?>(R.id.mTextCommentCount)?.text = TextFormatUtils.formatWan(newValue.toLong())
            activity.findViewById<TextView?>(R.id.mTextCommentAction)?.text = activity.getString(R.string.comment_not_empty_hint)
        }
    }
}
