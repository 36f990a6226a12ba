/*
 * Shows the result of a withdrawal as the view side of WithdrawResultPresenter. initData reads the
 * amount from the arguments, shows a loading placeholder and asks the presenter for the result and
 * for adverts. The presenter answers through showResult, showAdvert or loadDataFail, which fill or
 * hide the views. A guide dialog may open at start, and a tap on the advert image opens a screen
 * chosen by the advert's type.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.dialog.BaseDialogFragment
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.config.GuideConsultPrefs
import com.solmera.fiveline.model.advert.AdvertBean
import com.solmera.fiveline.model.wallet.WithdrawResultResponse
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity
import com.solmera.fiveline.ui.walletfunction.withdraw.presenter.WithdrawResultPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawResultView
import com.solmera.fiveline.ui.web.CommonWebActivity
import com.solmera.fiveline.util.GuideManager
import com.solmera.fiveline.widgets.dialog.newbieguide.WithdrawalSuccess1DialogFragment
import com.solmera.fiveline.widgets.dialog.newbieguide.WithdrawalSuccessDialogFragment
import kotlinx.android.synthetic.main.fragment_withdraw_success.*

class WithdrawSuccessFragment : BaseFragment(), WithdrawResultView {

    // Created in initData, so it stays null until then.
    private var presenter: WithdrawResultPresenter? = null
    // Replaced in initData by the "money" argument, then sent to the presenter and used as the
    // guide dialog title.
    private var money: String = "0"//提现金额
    // Kept so that onDestroy can dismiss whichever guide dialog was shown.
    private var dialog: BaseDialogFragment? = null
    private val pageId = "D#1#3_1"
    // Set by showAdvert to the first list entry. Until then the advert click listener does
    // nothing.
    private var advert: AdvertBean.ListBean? = null


    companion object {
        //生成实例供外部调用
        fun newInstance(money: String): WithdrawSuccessFragment {
            val args = Bundle()
            val fragment = WithdrawSuccessFragment()
            // The key must match the one initData reads, otherwise the amount falls back to "0".
            args.putString("money", money)
            fragment.arguments = args
            return fragment
        }
    }


    private fun showGuideDialog() {
        val currStep = GuideManager.getStepBean(7)
        // All three flags must be true and step 7 must exist. The last flag defaults to false, so
        // an unset preference means no dialog.
        if (GuideConsultPrefs.getBoolean("Guide_Old_User_Enable", true)
                && GuideConsultPrefs.getBoolean("Guide_New_Super_Enable_Config", true)
                && GuideConsultPrefs.getBoolean("Guide_New_Withdrawal_Enable", false)
                && currStep != null) {
            val textListBean = currStep.text_list
            // Type "1" builds the three-button dialog. Any other type, including null, builds the
            // two-button one.
            dialog = if (currStep.type == "1") {
                WithdrawalSuccess1DialogFragment.Builder()
                        .setFragmentManager(_mActivity.fragmentManager)
                        .setTitle(money)
                        .setContent(textListBean.line1)
                        .setButton(textListBean.button1)
                        .setButton1(textListBean.button2)
                        .setButton2(textListBean.button3)
                        .create()
            } else {
                WithdrawalSuccessDialogFragment.Builder()
                        .setFragmentManager(_mActivity.fragmentManager)
                        .setTitle(money)
                        .setContent(textListBean.line1)
                        .setButton(textListBean.button1)
                        .setButton1(textListBean.button2)
                        .create()
            }
            dialog?.showDialog()
        }
    }


    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_withdraw_success
    }

    override fun showAdvert(data: AdvertBean) {//广告数据返回
        // The image is shown first and hidden again at the end unless an entry loads. With a
        // one-entry list the image loads with 6dp corners and the return skips the hide. With an
        // empty list the image ends GONE.
        ivAd.visibility = View.VISIBLE
        if (ObjectUtils.isNotEmpty(data.list)) {
            advert = data.list[0]
            advert?.let {
                ImageLoader(context).loadRoundImage(it.imgsrc ?: "", ivAd, SizeUtils.dp2px(6f), R.drawable.shape_grey_solid_f4_layout)
                return
            }
        }
        ivAd.visibility = View.GONE
    }

    override fun showResult(response: WithdrawResultResponse?) {//提现结果返回
        // Ends the loading state that initData started, whatever the response holds. A null
        // response leaves all three texts empty.
        ovEmptyHint.hideLoading()
        ovEmptyHint.visibility = View.GONE
        tvWithdrawPredictTime.text = response?.in_time ?: ""
        tvAlipay.text = response?.alipay_account ?: ""
        tvAmount.text = _mActivity.getString(R.string.amount_detail, response?.money
                ?: "")
    }


    override fun initData() {
        arguments?.let {
            // Must run before the presenter call and showGuideDialog, because both use money.
            money = it.getString("money", "0")
        }
        ovEmptyHint.setHolder(DefaultEmptyView(_mActivity))
        // Left showing until showResult or loadDataFail hides it.
        ovEmptyHint.showLoading()
        presenter = WithdrawResultPresenter(this)
        presenter?.logoutAndShowLogin(money)

        presenter?.loadAdverts(2)
        tvFinish.setOnClickListener {
            _mActivity.finish()
        }
        tvWithdrawRecord.setOnClickListener {
            WithdrawRecordActivity.start(_mActivity)
            // Finishes this activity, so going back from the record list does not return here.
            _mActivity.finish()
        }
        // Runs at once, without waiting for the result request.
        showGuideDialog()
        ivAd.setOnClickListener {
            if (advert != null) {
                when (advert?.type) {
                //2资讯 3视频 4 h5
                    "2" -> {
                        ConsultDetailActivity.start(_mActivity, advert?.jumpurl ?: "", false, "")
                        // Each branch opens its screen first and then reports the click with
                        // pageId. The "4" branch reports an empty item instead of jumpurl, and
                        // other types do nothing.
                        EventReporter.reportClickWithItem(_mActivity, pageId, ConsultDetailActivity::class.java, advert?.jumpurl ?: "", "", "")
                    }
                    "3" -> {
                        VideoDetailsActivity.startVideoDetailById(advert?.jumpurl ?: "", "")
                        EventReporter.reportClickWithItem(_mActivity, pageId, VideoDetailsActivity::class.java, advert?.jumpurl
                                ?: "", "", "")
                    }
                    "4" -> {
                        CommonWebActivity.start(context, advert?.jumpurl ?: "", "", true)
                        EventReporter.reportClickWithItem(_mActivity, pageId, CommonWebActivity::class.java, "", "", "")
                    }
                    else -> {

                    }
                }
            }
        }
    }

    override fun loadDataFail(msg: String?) {
        ovEmptyHint.hideLoading()
        // On failure the placeholder stays visible in place of the result, and the advert is
        // hidden even if it already loaded.
        ovEmptyHint.visibility = View.VISIBLE
        ToastUtils2.show(msg ?: "")
        ivAd.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the guide dialog from outliving this fragment.
        dialog?.dismiss()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
