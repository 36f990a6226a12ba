/*
 * Adds to BaseFinderView one callback that receives a non-null page of voted records.
 */
package com.solmera.fiveline.ui.finderfunciton.fv

import com.solmera.fiveline.model.finder.FinderRecordResponse

interface FinderVoteView : BaseFinderView {

    fun finderVoteInfoSuccess(info: FinderRecordResponse)

}
