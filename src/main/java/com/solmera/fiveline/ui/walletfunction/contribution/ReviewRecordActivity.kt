/*
 * Opens the review record screen. start launches this activity. initToolbar sets a white status
 * bar, the title, the back icon and a rule icon on the right, then loads a new
 * ReviewRecordFragment into R.id.container.
 */
package com.solmera.fiveline.ui.walletfunction.contribution

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseSwipeActivity
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.ui.web.CommonWebActivity

class ReviewRecordActivity : BaseSwipeActivity() {

    companion object ReviewRecordLauncher {
        fun start(context: Context) {
            context.startActivity(Intent(context, ReviewRecordActivity::class.java))
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_common
    }

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setBarsVisible(true, false)

        setTitleTextRes(R.string.review_record)
        rightImageView.setImageResource(R.drawable.icon_rule_36)
        toolbar.setNavigationIcon(R.drawable.icon_black_back_left)
        rightImageView.setOnClickListener {
            //发现规则
            var urlH5 = H5UrlPrefs.getString("discoverRule", "")
            // Adds flag=4 to the rule page URL read from H5UrlPrefs, using & when the URL already
            // has a query (rule?id=1 becomes rule?id=1&flag=4) and ? otherwise. A blank URL is
            // passed on unchanged.
            if (urlH5.isNotBlank() && urlH5.contains("?")){
                urlH5+="&flag=4"
            }else if (urlH5.isNotBlank()){
                urlH5+="?flag=4"
            }
            CommonWebActivity.start(this, urlH5, getString(R.string.finder_rule), true)
        }
        loadRootFragment(R.id.container, ReviewRecordFragment.create())
    }

}
