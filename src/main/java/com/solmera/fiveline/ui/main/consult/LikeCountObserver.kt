/*
 * Property delegate that, after each assignment of the Long like count, writes it to
 * mTextConsultLikeCount as formatted by TextFormatUtils.formatWan.
 */
package com.solmera.fiveline.ui.main.consult

import android.widget.TextView
import com.fentarex.library.util.TextFormatUtils
import com.solmera.fiveline.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 点赞数量监听器
 */
class LikeCountObserver(initialValue: Long, private val activity: ConsultDetailActivity) : ObservableProperty<Long>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Long, newValue: Long) {
        activity.findViewById<TextView>(R.id.mTextConsultLikeCount).apply {
            // Unlike the comment count, zero and negative values get no special text here and go
            // straight to the formatter.
            text = TextFormatUtils.formatWan(newValue.toLong())
        }
    }
}
