/*
 * Keeps a Boolean in a Kotlin observable delegate and, after every assignment, passes the new
 * value to the owning fragment's attendance view.
 */
package com.solmera.fiveline.ui.main.video.fragment

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class FollowProperty(initialValue: Boolean, private val fragment: VideoFinderFragment) :
    ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        fragment.updateAttendanceView(newValue)
    }
}
