/*
 * One callback receives either ranking list, and its argument may be null when the payload is
 * missing.
 */
package com.solmera.fiveline.ui.finderfunciton.fv

import com.solmera.fiveline.model.finder.FinderRankResponse

interface FinderRankView : BaseFinderView {

    fun getFinderRankInfo(info: FinderRankResponse?)


}
