/*
 * Delegated Boolean property that pauses the detail player each time true is assigned. Assigning
 * false changes nothing here, and playback is not resumed by this class.
 */
package com.solmera.fiveline.ui.main.video

import com.solmera.fiveline.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PlayerPauseObserver(value: Boolean,
                                   private val activity: VideoDetailsActivity) : ObservableProperty<Boolean>(value) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (newValue) activity.findViewById<VideoDetailPlayer?>(R.id.vflVideoContent)?.pausePlayback()
    }
}
