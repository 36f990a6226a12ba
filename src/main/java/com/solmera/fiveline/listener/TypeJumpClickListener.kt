/*
 * Callback contract invoked with the BannerData of a tapped banner.
 */
package com.solmera.fiveline.listener

import com.solmera.fiveline.model.banner.BannerData

interface TypeJumpClickListener {
    fun bannerClick(bannerData: BannerData)
}
