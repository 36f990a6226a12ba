/*
 * Property delegate that calls showFollowGuideStatic for the activity each time true is assigned.
 * Assigning false, or the initial value alone, does nothing.
 */
package com.solmera.fiveline.ui.main.consult

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 点赞状态监听器
 */
class LikedChangeObserver(initialValue: Boolean, private val activity: ConsultDetailActivity) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (newValue) {
            showFollowGuideStatic(activity)
        }
    }
}
