/*
 * Property delegate that copies each assigned Boolean onto mStarButton's isChecked. The initial
 * value is not applied until something assigns.
 */
package com.solmera.fiveline.ui.main.consult

import com.fentarex.library.widgets.likebutton.StarButtonView
import com.solmera.fiveline.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 收藏按钮状态监听器
 */
class StarStateObserver(initialValue: Boolean, private val activity: ConsultDetailActivity) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        activity.findViewById<StarButtonView>(R.id.mStarButton).apply {
            isChecked = newValue
        }
    }
}
