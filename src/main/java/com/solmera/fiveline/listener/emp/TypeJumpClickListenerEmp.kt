/*
 * Routes a banner tap to a screen by BannerData.type: 1 opens a web page from its object field, 2
 * opens a consult detail and 3 a video detail, both by id. Any other type falls through the when
 * and does nothing.
 */
package com.solmera.fiveline.listener.emp

import com.blankj.utilcode.util.ActivityUtils
import com.solmera.fiveline.listener.TypeJumpClickListener
import com.solmera.fiveline.model.banner.BannerData
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity
import com.solmera.fiveline.ui.web.CommonWebActivity

class TypeJumpClickListenerEmp : TypeJumpClickListener {


    companion object {
        //1 网页
        const val WEB_TYPE = 1

        //2 资讯
        const val  CONSULT_TYPE = 2

        //3 视频
        const val  VIDEO_TYPE = 3
    }

    override fun bannerClick(bannerData: BannerData) {
        when (bannerData.type) {
            WEB_TYPE -> {
                val url = bannerData.`object`
                // Starts from whatever activity is on top at tap time, via ActivityUtils, since
                // this listener holds no Context of its own.
                CommonWebActivity.start((ActivityUtils.getTopActivity()),url,null,true)
            }
            CONSULT_TYPE -> {
                val uid = bannerData.id
                // Consult detail gets the fixed action "S", while the video path passes the fixed
                // page "A".
                val action = "S"
                ConsultDetailActivity.start((ActivityUtils.getTopActivity()), uid, false, action)
            }
            VIDEO_TYPE -> {
                val uid = bannerData.id
                val page = "A"
                VideoDetailsActivity.startVideoDetailById(uid,page)
            }
        }
    }
}
