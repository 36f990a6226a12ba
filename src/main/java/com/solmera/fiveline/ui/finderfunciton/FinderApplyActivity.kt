/*
 * Screen for applying to become a finder. It starts in a loading state, builds a two-colour intro
 * text and asks the presenter for the apply conditions. showApplyInfo then shows either the list
 * of unmet conditions or, when every condition is met, the join controls. Tapping join asks the
 * presenter to apply; on success, showApplyForm stores role "2" for the saved user and returns to
 * MainActivity. Whichever loader runs first creates the presenter.
 */
package com.solmera.fiveline.ui.finderfunciton

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.span.SpanTextBuilder
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseActivity
import com.solmera.fiveline.model.finder.FinderApplyInfoResponse
import com.solmera.fiveline.model.finder.SingleFinderApplyModel
import com.solmera.fiveline.ui.finderfunciton.adapter.FinderApplyAdapter
import com.solmera.fiveline.ui.finderfunciton.presenter.FinderApplyPresenter
import com.solmera.fiveline.ui.finderfunciton.view.FinderApplyView
import com.solmera.fiveline.ui.main.MainActivity
import com.solmera.fiveline.util.UserManager
import kotlinx.android.synthetic.main.activity_finder_apply.*

class FinderApplyActivity : BaseActivity(), FinderApplyView {
    // Holds the condition rows and is refilled only when some condition is unmet.
    lateinit var mAdapter: FinderApplyAdapter
    private lateinit var presenter: FinderApplyPresenter

    // Returns true only for a non-empty list with no entry whose status is "0"; a null or empty
    // list gives false, and null entries or other statuses count as met. For example, statuses
    // ["1", null] give true and ["1", "0"] give false.
    private fun allConditionsMet(data: MutableList<SingleFinderApplyModel>?): Boolean {
        if (!ObjectUtils.isEmpty(data)) {
            for (model in data ?: return false) {
                if (!model?.status.isNullOrBlank() && model?.status == "0") {
                    return false
                }
            }
            return true
        }
        return false
    }

    private fun loadRules() {
        if (!::presenter.isInitialized) {
            presenter = FinderApplyPresenter(this)
        }
        presenter.loadApplyInfo()
    }


    // Type 0 shows the unmet texts and the condition list and hides the join controls; any other
    // value shows the met texts and the join controls and hides the list.
    private fun updateResultView(type: Int) {
        when (type) {
            0 -> {
                    tvFinderApplyTips.text = getString(R.string.finder_ungratified)
                    tvFinderApplyResult.text = getString(R.string.finder_ungratified_content)
                    lvClause.visibility = View.VISIBLE
                    tvFinderJoin.visibility = View.GONE
                    flFinderJoin.visibility = View.GONE
            }

            else -> {
                    tvFinderApplyTips.text = getString(R.string.finder_gratified)
                    tvFinderApplyResult.text = getString(R.string.finder_gratified_content)
                    lvClause.visibility = View.GONE
                    tvFinderJoin.visibility = View.VISIBLE
                    flFinderJoin.visibility = View.VISIBLE

            }


        }
    }

    override fun showApplyForm() {
        val info = UserManager.getUserInfo()
        info?.run {
            // If no user info is stored, run is skipped and null is passed on to saveUserInfo.
            role = "2"
        }
        UserManager.saveUserInfo(info)
        val bundle = Bundle()
        bundle.putInt("index", 2)
        // MainActivity receives index 2 in its extras; FLAG_ACTIVITY_CLEAR_TOP finishes activities
        // above an existing MainActivity instance.
        navigateWithExtrasAndFlags(MainActivity::class.java, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    override fun showApplyInfo(info: FinderApplyInfoResponse?) {
            // Ends the loading state and reveals the content; a null response shows the empty
            // placeholder over it instead.
            ovEmptyHint.hideLoading()
            sv_content.visibility = View.VISIBLE
            ovEmptyHint.visibility = View.GONE
            if (info != null) {
                if (allConditionsMet(info.condition)) {
                    updateResultView(1)
                } else {
                    updateResultView(0)
                    mAdapter.setItems(info.condition)
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                ovEmptyHint.visibility = View.VISIBLE
                ovEmptyHint.showEmpty()
            }

    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_finder_apply
    }

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        ovEmptyHint.setHolder(DefaultEmptyView(this))
        // Content stays hidden behind the placeholder until a response or an error arrives.
        ovEmptyHint.reset()
        ovEmptyHint.visibility = View.VISIBLE
        sv_content.visibility = View.GONE

        SpanTextBuilder().append(getString(R.string.finder_apply_content)).setTextColor(ContextCompat.getColor(this, R.color.color_5E5E5E)).build()
                .append(getString(R.string.finder_apply_content_complement)).setTextColor(ContextCompat.getColor(this, R.color.color_FFAE00)).build()
                .into(tvFinderContent)

        flBack.setOnClickListener { finish() }
        // Join sends the apply request, whose success leads to showApplyForm.
        tvFinderJoin.setOnClickListener { loadApplyInfo() }
        mAdapter = FinderApplyAdapter(this)
        lvClause.adapter = mAdapter
        loadRules()
    }

    override fun showApplyError(msg: String?) {
            // An apply error leaves the empty placeholder with the content hidden, then shows the
            // message.
            ovEmptyHint.showEmpty()
            sv_content.visibility = View.GONE
            ToastUtils2.show(msg)
    }

    // Load failures only show a toast and leave the current visibility as it is.
    override fun loadDataFail(msg: String?) {
        ToastUtils2.show(msg)
    }

    private fun loadApplyInfo() {
        if (!::presenter.isInitialized) {
            presenter = FinderApplyPresenter(this)
        }
        presenter.applyFinder()
    }

    companion object {
        /**
         * Launches this screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FinderApplyActivity::class.java))
        }
    }
}
