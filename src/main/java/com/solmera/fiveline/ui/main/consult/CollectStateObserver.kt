/*
 * Property delegate that, after each assignment to the delegated Boolean, passes the new value and
 * the activity to setCollectStateOf. The initial value triggers nothing, and assigning the same
 * value again still triggers the call.
 */
package com.solmera.fiveline.ui.main.consult

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 收藏资讯状态监听器
 */
class CollectStateObserver(initialValue: Boolean, private val activity: ConsultDetailActivity) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        setCollectStateOf(activity, newValue)
    }
}
