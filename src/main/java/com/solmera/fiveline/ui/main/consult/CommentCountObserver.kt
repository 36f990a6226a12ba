/*
 * Property delegate for a Long comment count that refreshes two TextViews of the activity after
 * every assignment, but not for the initial value.
 */
package com.solmera.fiveline.ui.main.consult

import android.widget.TextView
import com.fentarex.library.util.TextFormatUtils
import com.solmera.fiveline.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 评论数量监听器
 */
class CommentCountObserver(initialValue: Long, private val activity: ConsultDetailActivity) : ObservableProperty<Long>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Long, newValue: Long) {
        // A count of zero or less shows comment_empty_hint as the action text and the plain
        // comment label instead of a number. A positive count shows comment_not_empty_hint and the
        // count formatted by TextFormatUtils.formatWan.
        val countText: String = if (newValue <= 0) {
            activity.findViewById<TextView>(R.id.mTextCommentAction).apply {
                text = activity.getString(R.string.comment_empty_hint)
            }
            activity.getString(R.string.comment)
        } else {
            activity.findViewById<TextView>(R.id.mTextCommentAction).apply {
                text = activity.getString(R.string.comment_not_empty_hint)
            }
            TextFormatUtils.formatWan(newValue.toLong())
        }
        // countText is written last, so both branches share one update of mTextCommentCount.
        activity.findViewById<TextView>(R.id.mTextCommentCount).apply {
            setText(countText)
        }
    }
}
