/*
 * Callbacks a presenter uses to report a loaded video detail, a load failure, or a deletion.
 */
package com.solmera.fiveline.ui.main.video.view

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.video.VideoInfo

interface VideoDetailView : BaseView {

    fun loadVideoDetailSuccess(data: VideoInfo)

    fun loadVideoDetailFailed()

    fun videoDelete()

}
