/*
 * Shows one comment's detail by placing a CommentDetailFragment in the layout's container. The
 * fragment is built from the ids and flag that start puts on the Intent and that initToolbar reads
 * back.
 */
package com.solmera.fiveline.ui.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseSwipeActivity

class CommentDetailActivity : BaseSwipeActivity() {

    private var commentId = ""
    private var consultId = ""
    private var isShowConsultDetail = false
    /**
     * Open the screen through start, because initToolbar reads exactly these extra keys.
     */
    companion object CommentDetailNavigator {
        fun start(context: Context, commentId: String, consultId: String, isShowConsultDetail: Boolean) {
            val intent = Intent(context, CommentDetailActivity::class.java)
            intent.putExtra("commentId", commentId)
            intent.putExtra("consultId", consultId)
            intent.putExtra("isShowConsultDetail", isShowConsultDetail)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_comment_detail
    }
    override fun initToolbar() {
        // Both string extras are expected to be present, and start always supplies them.
        commentId = intent.getStringExtra("commentId")
        consultId = intent.getStringExtra("consultId")
        isShowConsultDetail = intent.getBooleanExtra("isShowConsultDetail", false)
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        // This runs only after the extras are read, so the fragment gets the passed values and not
        // the empty defaults.
        attachSlideBack()
    }
    private fun attachSlideBack() {
        val fragment = CommentDetailFragment.newInstance(commentId, consultId, false, isShowConsultDetail)
        // replace clears whatever is already in fl_content_container, so only this fragment is
        // shown there.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content_container, fragment).setReorderingAllowed(true).commit()
    }

    override fun shouldClearToasts(): Boolean {
        return false
    }
}
