/*
 * Routes a tapped banner to a screen picked by its type code: web page for 1, consult detail for
 * 2, video detail for 3. Any other type does nothing.
 */
package com.solmera.fiveline.banner.jump

import com.blankj.utilcode.util.ActivityUtils
import com.solmera.fiveline.model.banner.BannerData
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity
import com.solmera.fiveline.ui.web.CommonWebActivity

class BannerJumper {
    companion object {

    }

    fun openBanner(bannerData: BannerData) {
        when (bannerData.type) {
            // Type 1 hands the banner's object field to the web screen. Types 2 and 3 pass the
            // banner id.
            1 -> CommonWebActivity.start(ActivityUtils.getTopActivity(), bannerData.`object`, null, true)
            2 -> ConsultDetailActivity.start(ActivityUtils.getTopActivity(), bannerData.id, false, "S")
            3 -> VideoDetailsActivity.startVideoDetailById(bannerData.id, "A")
        }
    }
}
