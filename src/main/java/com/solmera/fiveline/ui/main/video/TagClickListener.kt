/*
 * Tag click handler attached by VideoDetailHelper.bindVideoTags. When needJump is true, a tap
 * reports a "P_6" click and opens the search result page for the tag text. Otherwise taps do
 * nothing.
 */
package com.solmera.fiveline.ui.main.video

import android.content.Context
import com.fentarex.library.widgets.tag.OnTagClickListener
import com.fentarex.library.widgets.tag.VideoTagViewGroup
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.ui.search.SearchActivity
import com.solmera.fiveline.ui.search.common.SearchHelper

internal class TagClickListener(private val needJump: Boolean,
                                private val context: Context,
                                private val vtg: VideoTagViewGroup) : OnTagClickListener {

    override fun onTagClick(position: Int, obj: Any?) {
        if (needJump) {
            EventReporter.reportClickWithItem(context, "P_6", SearchActivity::class.java, "", "", "")
            // Navigation uses the tag group's own context, while reporting uses the constructor's
            // context.
            SearchHelper.toSearchResultPage(vtg.context, obj.toString(), 1)
        }
    }
}
