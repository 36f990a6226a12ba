/*
 * Delegated Boolean property that forwards every assignment, even one repeating the old value, to
 * VideoDetailsActivity.setFollowState.
 */
package com.solmera.fiveline.ui.main.video

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ConsultVisibilityObserver(value: Boolean,
                                         private val activity: VideoDetailsActivity) : ObservableProperty<Boolean>(value) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        VideoDetailsActivity.setFollowState(activity, newValue)
    }
}
