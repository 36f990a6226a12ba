/*
 * Delegated Boolean property that copies each assigned value into the checked state of
 * mStarButton. It skips the update when that view is absent from the layout.
 */
package com.solmera.fiveline.ui.main.video

import com.fentarex.library.widgets.likebutton.StarButtonView
import com.solmera.fiveline.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class StarStateObserver(value: Boolean,
                                 private val activity: VideoDetailsActivity) : ObservableProperty<Boolean>(value) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        activity.findViewById<StarButtonView?>(R.id.mStarButton)?.setChecked(newValue)
    }
}
