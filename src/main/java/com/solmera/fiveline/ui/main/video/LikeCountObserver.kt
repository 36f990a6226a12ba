/*
 * Delegated Int property that, after each assignment, writes the like count through
 * TextFormatUtils.formatWan into mTextConsultLikeCount. Zero is formatted like any other number.
 */
package com.solmera.fiveline.ui.main.video

import android.widget.TextView
import com.fentarex.library.util.TextFormatUtils
import com.solmera.fiveline.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class LikeCountObserver(value: Int,
                                 private val activity: VideoDetailsActivity) : ObservableProperty<Int>(value) {

    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        activity.findViewById<TextView?>(R.id.mTextConsultLikeCount)?.text = TextFormatUtils.formatWan(newValue.toLong())
    }
}
