/*
 * Shows the finder screen: the signed-in user's head and name, vote counts, review power, mark
 * count and rank message, plus entries that open related screens. initData wires the clicks and
 * starts with the empty view shown and the content hidden. Each time the fragment becomes visible
 * it posts a tab-select event and calls FinderInfoPresenter, which answers through showFinderInfo
 * or loadDataFail. A non-null answer is kept in finderInfo and bound by bindFinderInfo, which
 * enables the controls or, when the status is not "1", shows the eliminated block and disables
 * them. Two guide popups are built once and shown after a delay on each bind until dismissed.
 */
package com.solmera.fiveline.ui.main.found

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.span.SpanTextBuilder
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseLazyFragment
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.model.finder.FinderInfoResponse
import com.solmera.fiveline.ui.finderfunciton.FinderBusinessActivity
import com.solmera.fiveline.ui.finderfunciton.FinderMarkActivity
import com.solmera.fiveline.ui.finderfunciton.FinderSettingActivity
import com.solmera.fiveline.ui.finderfunciton.FinderVoteActivity
import com.solmera.fiveline.ui.main.found.view.FinderInfoView
import com.solmera.fiveline.ui.main.found.presenter.FinderInfoPresenter
import com.solmera.fiveline.ui.user.homepage.HomePageActivity
import com.solmera.fiveline.ui.walletfunction.contribution.ReviewRecordActivity
import com.solmera.fiveline.ui.walletfunction.wb.FinderRankActivity
import com.solmera.fiveline.ui.web.CommonWebActivity
import com.solmera.fiveline.utils.FontsUtils
import com.solmera.fiveline.util.GuidePopupFactory
import com.solmera.fiveline.utils.UserOperationUtil
import com.solmera.fiveline.widgets.popup.PopupWindowUtils
import kotlinx.android.synthetic.main.fragment_found.*
import org.greenrobot.eventbus.EventBus

class FoundFragment : BaseLazyFragment(), View.OnClickListener, FinderInfoView {

    /**
     * Last non-null response from the presenter. It stays null until the first successful load,
     * and later empty answers leave it unchanged, so it decides whether placeholder values are
     * still needed.
     */
    private var finderInfo: FinderInfoResponse? = null
    lateinit var mPresenter: FinderInfoPresenter

    /**
     * Both popups are cleared to null by their own dismiss callbacks, so once the user closes one,
     * later binds no longer show it.
     */
    private var rulePopup: PopupWindowUtils? = null
    private var contentPopup: PopupWindowUtils? = null

    override fun getLayoutId(savedInstanceState: Bundle?) = R.layout.fragment_found

    /**
     * Runs before any data arrives. The empty view is made visible and the scroll content hidden
     * here, and showFinderInfo or loadDataFail later reverse that.
     */
    override fun initData() {

        clRank.setOnClickListener(this)
        ovEmptyHint.setHolder(DefaultEmptyView(_mActivity))
        ovEmptyHint.setVisibility(View.VISIBLE)
        svContent.setVisibility(View.GONE)

        mPresenter = FinderInfoPresenter(this)

        ivHead.setOnClickListener(this)
        tvFinderName.setOnClickListener(this)
        tvVoteTotalNum.setOnClickListener(this)
        tvVerifyValue.setOnClickListener(this)
        ivSetting.setOnClickListener(this)
        ivRule.setOnClickListener(this)
        tvReview.setOnClickListener(this)
        tvReviewNum.setOnClickListener(this)
        clMarked.setOnClickListener(this)
        flFindContent.setOnClickListener(this)
        tvFinderContent.setOnClickListener(this)

        // The popups are only created here. Showing them waits for bindFinderInfo, because the
        // anchor views need real data and a laid-out position.
        rulePopup = GuidePopupFactory.showFinderRulePopup(_mActivity) {
            rulePopup?.dismiss()
            rulePopup = null
        }

        contentPopup = GuidePopupFactory.showFinderPopup(_mActivity) {
            contentPopup?.dismiss()
            contentPopup = null
        }
    }

    /**
     * Turns the visible empty view into a loading indicator until a presenter callback hides it.
     */
    override fun lazyLoad() {
        ovEmptyHint?.showLoading()
    }

    /**
     * Runs on every return to this page, not only the first, so the data is requested again and
     * rebound on each visit.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        //通知主页跳到第2页
        EventBus.getDefault().post(Intent("selectHomeTabIndex").putExtra("index", 2))
        initPresenter()
    }

    private fun initPresenter() {
        if (mPresenter == null)
            mPresenter = FinderInfoPresenter(this)
        mPresenter.logoutAndShowOffline()
    }

    override fun onClick(v: View?) {
        // The target of each tap is chosen by view id. Paired ids such as head and name lead to
        // the same screen.
        when (v?.id) {
            R.id.clRank -> FinderRankActivity.start(_mActivity, FinderRankActivity.getDefaultForm())
            // Falls back to an empty uid when no user info is stored.
            R.id.ivHead, R.id.tvFinderName -> HomePageActivity.start(_mActivity, UserOperationUtil.getUserInfo()?.uid ?: "")
            R.id.tvVoteTotalNum,
            R.id.tvVerifyValue -> navigateTo(FinderVoteActivity::class.java)
            R.id.ivSetting -> navigateTo(FinderSettingActivity::class.java)
            R.id.ivRule -> CommonWebActivity.start(_mActivity, H5UrlPrefs.getString("discoverRule", ""), getString(R.string.found), true)
            R.id.clMarked -> navigateTo(FinderMarkActivity::class.java)
            // A rapid repeat tap is caught by the throttle and returns without opening the
            // business screen.
            R.id.flFindContent, R.id.tvFinderContent ->
                if (ClickThrottle.isRapidTapFor(R.id.tv_login)) return
                else navigateTo(FinderBusinessActivity::class.java)
            R.id.tvReview, R.id.tvReviewNum -> ReviewRecordActivity.start(_mActivity)
        }
    }

    /**
     * Called only from showFinderInfo with a non-null response, so finderInfo is set. The
     * null-safe reads below still fall back to defaults for missing fields.
     */
    private fun bindFinderInfo() {
        // Hidden first so a rebind after a status change back to "1" clears an earlier eliminated
        // state.
        flEliminated.visibility = View.GONE
        // The popups are shown 500 ms later on this handler. A pending call is cleared in
        // onDestroy.
        handler.postDelayed({
            rulePopup?.showAtAnchorView(ivRule, 0, 1, SizeUtils.dp2px(10f),0)
            contentPopup?.showAtAnchorView(flFindContent, 1, 0)
        }, 500)
        UserOperationUtil.getUserInfo().let {
            ImageLoader(this).loadCircleImage(it?.avatar ?: "", ivHead, R.drawable.ic_default_head_circle)
            tvFinderName.text = it?.nickname ?: ""
        }
        bindVoteNumbers()
        // Mark text changes only when flag_nums has non-blank content; otherwise it keeps what was
        // there before, such as the placeholder.
        if (finderInfo?.flag_nums?.isNotBlank() == true)
            tvMarkNum.text = _mActivity.getString(R.string.finder_marked_text, finderInfo?.flag_nums ?: "")
        tvRankNum.text = finderInfo?.message ?: ""
        // is_tail_10 equal to "1" picks the highlight color; any other value, including null,
        // picks grey.
        tvRankNum.setTextColor(ContextCompat.getColor(_mActivity, if (finderInfo?.is_tail_10 == "1") R.color.color_FF023B else R.color.text_color_9F9F9F))
        // Status "1" means active and every entry is enabled. Any other value, including null,
        // takes the eliminated branch.
        if (finderInfo?.discoverer_status == "1") {
            flFindContent.setBackgroundResource(R.drawable.shape_default_gradient_button)
            listOf<View>(clRank, clMarked, flFindContent, ivRule, ivSetting, tvVerifyValue, tvVoteValueNum, tvReview, tvReviewNum, ivHead, tvFinderName).forEach { it.isEnabled = true }
            tvFinderContent.isEnabled = true
            ivFinderContent.setImageResource(R.drawable.icon_voted_tips)
        } else {
            showEliminated()
            flFindContent.setBackgroundResource(R.drawable.shape_corner_60_e8)
            ivFinderContent.setImageResource(R.drawable.icon_voted_eliminated_tips)
        }
    }

    private val handler = Handler()

    /**
     * Each count is drawn in the app's custom typeface. A missing field shows "0", except the
     * maximum, which shows "20".
     */
    private fun bindVoteNumbers() {
        SpanTextBuilder()
                .append(finderInfo?.vote_today ?: "0")
                .setTypeface(FontsUtils.getInstance().typeface).build()
                .into(tvVoteValueNum)
        SpanTextBuilder()
                .append(finderInfo?.vote_nums ?: "0")
                .setTypeface(FontsUtils.getInstance().typeface).build()
                .into(tvVoteTotalNum)
        SpanTextBuilder()
                .append(finderInfo?.vote_max ?: "20")
                .setTypeface(FontsUtils.getInstance().typeface).build()
                .into(tvVoteMax)
        SpanTextBuilder()
                .append(finderInfo?.adit_power ?: "0")
                .setTypeface(FontsUtils.getInstance().typeface).build()
                .into(tvReviewNum)
    }

    private fun showEliminated() {
        flEliminated.visibility = View.VISIBLE
        tvApplyNextTime.text = getString(R.string.finder_eliminated_count_time, finderInfo?.next_apply_time_remaining ?: "")
        // When reapply is "1" the countdown text is hidden even though it was just set.
        if (finderInfo?.reapply == "1")
            tvApplyNextTime.visibility = View.GONE
        else tvApplyNextTime.visibility = View.VISIBLE
        clRank.isEnabled = false
        clMarked.isEnabled = false
        flFindContent.isEnabled = false
        tvFinderContent.isEnabled = false
        ivRule.isEnabled = false
        ivSetting.isEnabled = false
        tvVerifyValue.isEnabled = false
        tvVoteValueNum.isEnabled = false
        tvReview.isEnabled = false
        tvReviewNum.isEnabled = false
        ivHead.isEnabled = false
        tvFinderName.isEnabled = false
    }

    /**
     * Fills the fields with placeholder strings when no real data has ever been bound.
     */
    private fun showDefaultValues() {
        tvFinderName.text = UserOperationUtil.getUserInfo().nickname ?: ""
        tvReviewNum.text = getString(R.string.wallet_default_value)
        tvVoteTotalNum.text = getString(R.string.wallet_default_value)
        tvVoteValueNum.text = getString(R.string.wallet_default_value_single)
        tvVoteMax.text = getString(R.string.wallet_default_value_single)
        tvMarkNum.text = getString(R.string.wallet_default_value)
        tvRankNum.text = getString(R.string.wallet_default_value)
        tvRankNum.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_9F9F9F))
    }

    override fun showFinderInfo(discoverer: FinderInfoResponse?) {
        ovEmptyHint.hide()// 请求成功，去除缺省页和loading
        ovEmptyHint.visibility = View.GONE
        // A null response keeps any earlier bound data on screen and shows placeholders only if
        // nothing was bound yet.
        if (discoverer != null) {
            svContent.visibility = View.VISIBLE
            this.finderInfo = discoverer
            bindFinderInfo()
        } else {//接口无数据
            svContent.visibility = View.VISIBLE
            if (finderInfo == null)//已经初始化了，不用再显示了
                showDefaultValues()
        }
    }

    /**
     * Placeholders are filled only for this one fixed network message and only before any data was
     * bound. Every failure still shows a toast.
     */
    override fun loadDataFail(msg: String?) {
        svContent.visibility = View.VISIBLE
        ovEmptyHint.hide()// 请求失败，去除缺省页和loading
        if (msg == "网络不给力，请稍后再试" && finderInfo == null)
            showDefaultValues()
        ToastUtils2.show(msg ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Removing all handler callbacks stops a pending popup show from running after destroy, and
     * open popups are dismissed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        rulePopup?.dismiss()
        contentPopup?.dismiss()
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun newInstance(): FoundFragment {
            val args = Bundle()
            val fragment = FoundFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
